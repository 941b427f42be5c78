package com.eldatix.clean.gallery.event;

/**
 * Posted on EventBus when a framed picture has been saved, so the gallery lists reload.
 */
public class SaveSuccessEvent {
}
