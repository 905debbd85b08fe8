// Stand-in for the custom WebRTC build's MediaConstraints (native media engine; no media flows).
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        public final String key;
        public final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();

    boolean wants(String key) {
        for (KeyValuePair pair : mandatory) if (pair.key.equals(key)) return "true".equals(pair.value);
        return false;
    }
}
