/*
 * Wraps the JSON map the RP server sent and exposes two typed lists over it, authenticators and
 * device AMR entries, each element a view on its own sub-map. The constructor builds the lists
 * from the map's list values, and getMap writes them back into that same map, so replacing a list
 * reaches the map only when getMap or toString runs. Keys other than the two lists stay untouched.
 */
package com.skplanet.fido.uaf.tidclient.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The RP server's authenticator metadata: the authenticators (apps) offered to this client and the
 * device's AMR entries, kept over the JSON map the server sent.
 */
public class AuthenticatorResult {
    private final Map<String, Object> map;
    private List<AuthenticatorInfo> authenticators = new ArrayList<>();
    private List<AMRInfo> deviceAMRS = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public AuthenticatorResult(Map<String, Object> map) {
        this.map = map == null ? new HashMap<String, Object>() : map;
        // A missing or non-list value leaves the list empty; a null element becomes an element
        // with an empty map, and any other non-map element makes the cast throw
        // ClassCastException.
        Object list = this.map.get("authenticators");
        if (list instanceof List)
            for (Object o : (List<Object>) list) authenticators.add(new AuthenticatorInfo((Map<String, Object>) o));
        list = this.map.get("device_amrs");
        if (list instanceof List)
            for (Object o : (List<Object>) list) deviceAMRS.add(new AMRInfo((Map<String, Object>) o));
    }

    /**
     * Replaces both list values in the shared map with new lists of the elements' own maps and
     * returns that same map, so every call changes the map; two authenticators give an
     * authenticators value of two maps.
     */
    public Map<String, Object> getMap() {
        List<Object> a = new ArrayList<>();
        for (AuthenticatorInfo i : authenticators) a.add(i.map);
        List<Object> d = new ArrayList<>();
        for (AMRInfo i : deviceAMRS) d.add(i.map);
        map.put("authenticators", a);
        map.put("device_amrs", d);
        return map;
    }

    public boolean isEnableFidoDuplication() {
        // Only a Boolean true counts; a missing key or a String value gives false.
        return Boolean.TRUE.equals(map.get("enable_fido_duplication"));
    }

    public List<AuthenticatorInfo> getAuthenticators() {
        return authenticators;
    }

    public void setAuthenticators(List<AuthenticatorInfo> authenticators) {
        this.authenticators = authenticators;
    }

    public List<AMRInfo> getDeviceAMRS() {
        return deviceAMRS;
    }

    public void setDeviceAMRS(List<AMRInfo> deviceAMRS) {
        this.deviceAMRS = deviceAMRS;
    }

    @Override
    public String toString() {
        return String.valueOf(getMap());
    }

    /**
     * Missing keys and JSON nulls give null; any other value is returned through toString, so a
     * number comes back as its text form.
     */
    static String str(Map<String, Object> map, String key) {
        Object v = map.get(key);
        return v == null ? null : v.toString();
    }

    /** One app that offers or consumes authenticators. */
    public static class AuthenticatorInfo {
        final Map<String, Object> map;

        public AuthenticatorInfo() {
            this(null);
        }

        public AuthenticatorInfo(Map<String, Object> map) {
            this.map = map == null ? new HashMap<String, Object>() : map;
        }

        public String getAppId() {
            return str(map, "app_id");
        }

        public String getUriType() {
            return str(map, "uri_type");
        }

        public String getUri() {
            return str(map, "uri");
        }

        public String getApplicationType() {
            // Unlike the other getters, an absent type gives an empty string rather than null, so
            // callers can compare it without a null check.
            String type = str(map, "application_type");
            return type == null ? "" : type;
        }

        public String getContentProvider() {
            return str(map, "content_provider");
        }

        /**
         * Writes into this element's own map, which getMap puts back into the outer map.
         */
        public void setAppInstalled(boolean installed) {
            map.put("app_installed", installed);
        }

        public void setSDKVersion(String sdkVersion) {
            map.put("sdk_version", sdkVersion);
        }

        @Override
        public String toString() {
            return String.valueOf(map);
        }
    }

    /** The authentication methods a provider app holds for one user (sub) on this device. */
    public static class AMRInfo {
        final Map<String, Object> map;

        public AMRInfo() {
            this(null);
        }

        public AMRInfo(Map<String, Object> map) {
            this.map = map == null ? new HashMap<String, Object>() : map;
        }

        public String getProviderAppId() {
            return str(map, "provider_app_id");
        }

        public String getSub() {
            return str(map, "sub");
        }

        public void setSub(String sub) {
            map.put("sub", sub);
        }

        @SuppressWarnings("unchecked")
        public List<String> getAmrs() {
            // A missing or non-list value gives a fresh empty list, so adding to that result does
            // not change the map; setAmrs stores a change.
            Object amrs = map.get("amrs");
            return amrs instanceof List ? (List<String>) amrs : new ArrayList<String>();
        }

        public void setAmrs(List<String> amrs) {
            map.put("amrs", amrs);
        }

        public void setServerAMRS(List<String> amrs) {
            map.put("server_amrs", amrs);
        }

        @SuppressWarnings("unchecked")
        public List<String> getServerAMRS() {
            Object amrs = map.get("server_amrs");
            return amrs instanceof List ? (List<String>) amrs : new ArrayList<String>();
        }
    }
}
