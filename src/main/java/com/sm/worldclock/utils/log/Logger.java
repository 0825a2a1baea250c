package com.sm.worldclock.utils.log;

/**
 * Logging entry points; both are no-ops.
 */
public class Logger {

    /**
     * Both methods discard their arguments, so logging calls cost only the building of the message
     * string.
     */
    public static void logInfo(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }
}
