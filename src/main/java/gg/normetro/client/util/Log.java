/*
 * Prints errors to standard error with an [ERROR] prefix.
 */
package gg.normetro.client.util;

public final class Log {
    private Log() {
    }

    public static void error(String message) {
        System.err.println("[ERROR] " + message);
    }
}
