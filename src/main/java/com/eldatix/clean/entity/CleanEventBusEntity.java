package com.eldatix.clean.entity;

import android.content.Intent;

/**
 * An EventBus message: a key (see CleanEventBusTag) and an optional Intent carrying its extras.
 */
public class CleanEventBusEntity {

    private final String key;
    private final Intent intent;

    public CleanEventBusEntity(String key) {
        this(key, null);
    }

    public CleanEventBusEntity(String key, Intent intent) {
        this.key = key;
        this.intent = intent;
    }

    public String getKey() {
        return key;
    }

    public Intent getIntent() {
        return intent;
    }
}
