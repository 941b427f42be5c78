package com.eldatix.clean.entity;

/**
 * EventBus event that closes the permission repair guide screen.
 */
public class EventClosePermissionRepairGuide {
}
