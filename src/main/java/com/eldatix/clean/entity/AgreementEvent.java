package com.eldatix.clean.entity;

/**
 * EventBus event posted when the user accepted the agreement and there was no permission to ask for.
 */
public class AgreementEvent {
}
