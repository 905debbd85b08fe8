// Stand-in for the custom WebRTC build's EglBase (native media engine; no media flows).
package org.webrtc;

public class EglBase {
    public interface Context {}

    private final Context context = new Context() {};

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() { return context; }

    public void release() {}
}
