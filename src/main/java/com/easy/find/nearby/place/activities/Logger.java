/*
 * Lazily created singleton that writes debug and error log lines. Each line is tagged with the
 * calling class's simple name and carries a fixed prefix.
 */
package com.easy.find.nearby.place.activities;

import android.util.Log;

public class Logger {

    private static Logger instance;

    private Logger() {
        Log.d(Logger.class.getName(), "Init Logger");
    }

    public static Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    /**
     * For example, info(Foo.class, "ready") logs the tag Foo with the message "- [CALCULATE_AREA]:
     * ready".
     */
    private String formatMessage(String message) {
        return "- [CALCULATE_AREA]: " + message;
    }

    public void info(Class<?> clazz, String message) {
        Log.d(clazz.getSimpleName(), formatMessage(message));
    }

    public void error(Class<?> clazz, String message) {
        Log.e(clazz.getSimpleName(), formatMessage(message));
    }
}
