package com.eldatix.clean.util;

/** Another name of {@link app.util.TaskExecutor}. */
public class ThreadTaskUtil extends app.util.TaskExecutor {
}
