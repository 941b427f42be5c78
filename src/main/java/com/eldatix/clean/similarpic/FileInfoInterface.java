package com.eldatix.clean.similarpic;

/**
 * A picture of a similar-picture group: its file time, the time of its group head, and its level
 * in the list (0 head, 1 picture).
 */
public interface FileInfoInterface {
    long fileModifyTime();

    long headTime();

    int level();
}
