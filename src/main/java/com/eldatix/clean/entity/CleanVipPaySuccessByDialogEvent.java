package com.eldatix.clean.entity;

/**
 * EventBus event: a single-function package was paid, so the dialogs offering it close.
 */
public class CleanVipPaySuccessByDialogEvent {
}
