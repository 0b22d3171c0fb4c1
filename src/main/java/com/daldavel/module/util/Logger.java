package com.daldavel.module.util;

import android.util.Log;

/**
 * A module's log: messages reach android.util.Log only while logging is on.
 */
public class Logger {
    private final String name;
    /**
     * Off by default, so nothing is logged until setLogged(true).
     */
    private boolean isLogged = false;

    /**
     * Package-private; loggers come from LoggerGroup.
     */
    Logger(String name) {
        this.name = name;
    }

    public void setLogged(boolean b) {
        isLogged = b;
    }

    public void d(String tag, String msg) {
        if (isLogged)
            Log.d(tag, "[" + name + "] " + msg);
    }

    public void i(String tag, String msg) {
        if (isLogged)
            Log.i(tag, "[" + name + "] " + msg);
    }
}
