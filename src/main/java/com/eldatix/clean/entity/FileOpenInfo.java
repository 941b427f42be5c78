package com.eldatix.clean.entity;

/** A file picked for sending: its path, its name (which gives the MIME type) and whether it is a folder. */
public class FileOpenInfo {
    public String filePath;
    public String fileName;
    public boolean IsDir;
}
