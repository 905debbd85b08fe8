/*
 * Keeps one process-wide session in static fields, so overlapping calls overwrite each other's
 * package name and start time. begin must run before end.
 */
package tid.sktelecom.ssolib.common;

/**
 * One SDK call for the logs: which app made it and since when it runs.
 */
public class SdkSession {
    private static String packageName;
    private static long startMillis;

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static void begin() {
        startMillis = System.currentTimeMillis();
        SsoLogger.debug("session begin: " + packageName);
    }

    public static void end() {
        // Begun at 1000 ms and ended at 1250 ms, this logs "250ms"; end without begin measures
        // from 0.
        SsoLogger.debug("session end: " + packageName + ", " + (System.currentTimeMillis() - startMillis) + "ms");
    }
}
