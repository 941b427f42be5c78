package com.eldatix.clean.entity;

/** What happened to a package: installed or removed. */
public enum GuardCMD {
    installed, removed
}
