package com.daldavel.module.util;

import android.app.Activity;

/**
 * Creates the logger of each module.
 */
public class LoggerGroup {

    /**
     * activity is not used; each call gives a new logger with logging off.
     */
    public static Logger createLogger(String name, Activity activity) {
        return new Logger(name);
    }
}
