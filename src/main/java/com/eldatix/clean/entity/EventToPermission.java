package com.eldatix.clean.entity;

/**
 * EventBus event posted by an ad or operation entry that needs the permission screen first.
 */
public class EventToPermission {
}
