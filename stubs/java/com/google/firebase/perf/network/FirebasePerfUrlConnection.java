// Stand-in for Firebase Performance's FirebasePerfUrlConnection (not served on Maven Central):
// instrument() hands the connection back unmeasured.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
