package com.garrinex.commonlib.http.base;

/**
 * Lifecycle events a screen emits; requests stop at the one they name.
 */
public enum ActivityLifeCycleEvent {
    CREATE,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
