// Stand-in for pjsua2's JNI layer (libpjsua2, native): the native objects behind the SWIG
// wrappers are kept in a Java heap, a struct as a map of its fields and a vector as a list of
// element handles.
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@SuppressWarnings("unchecked")
public class pjsua2JNI {
    private static final Map<Long, Object> heap = new ConcurrentHashMap<>();
    private static final AtomicLong next = new AtomicLong(1);

    static long ref(Object obj) {
        if (obj == null) return 0;
        long p = next.getAndIncrement();
        heap.put(p, obj);
        return p;
    }

    static Object obj(long p) {
        return heap.get(p);
    }

    static void free(long p) {
        heap.remove(p);
    }

    private static long alloc() {
        return ref(new HashMap<String, Object>());
    }

    private static long allocList() {
        return ref(new ArrayList<Long>());
    }

    private static List<Long> list(long p) {
        return (List<Long>) heap.get(p);
    }

    private static Object field(long p, String name, Object unset) {
        Map<String, Object> struct = (Map<String, Object>) heap.get(p);
        synchronized (struct) {
            return struct.containsKey(name) ? struct.get(name) : unset;
        }
    }

    private static void field(long p, String name, Object value, boolean set) {
        Map<String, Object> struct = (Map<String, Object>) heap.get(p);
        synchronized (struct) {
            struct.put(name, value);
        }
    }

    public static String ConferenceInfo_causedby_get(long p, ConferenceInfo self) { return (String) field(p, "causedby", ""); }
    public static void ConferenceInfo_causedby_set(long p, ConferenceInfo self, String value) { field(p, "causedby", value, true); }
    public static boolean ConferenceInfo_confMonitorEnabled_get(long p, ConferenceInfo self) { return (Boolean) field(p, "confMonitorEnabled", false); }
    public static void ConferenceInfo_confMonitorEnabled_set(long p, ConferenceInfo self, boolean value) { field(p, "confMonitorEnabled", value, true); }
    public static String ConferenceInfo_conferenceId_get(long p, ConferenceInfo self) { return (String) field(p, "conferenceId", ""); }
    public static void ConferenceInfo_conferenceId_set(long p, ConferenceInfo self, String value) { field(p, "conferenceId", value, true); }
    public static long ConferenceInfo_connectedUserCount_get(long p, ConferenceInfo self) { return (Long) field(p, "connectedUserCount", 0L); }
    public static void ConferenceInfo_connectedUserCount_set(long p, ConferenceInfo self, long value) { field(p, "connectedUserCount", value, true); }
    public static String ConferenceInfo_contact_get(long p, ConferenceInfo self) { return (String) field(p, "contact", ""); }
    public static void ConferenceInfo_contact_set(long p, ConferenceInfo self, String value) { field(p, "contact", value, true); }
    public static String ConferenceInfo_event_get(long p, ConferenceInfo self) { return (String) field(p, "event", ""); }
    public static void ConferenceInfo_event_set(long p, ConferenceInfo self, String value) { field(p, "event", value, true); }
    public static boolean ConferenceInfo_infoUpdated_get(long p, ConferenceInfo self) { return (Boolean) field(p, "infoUpdated", false); }
    public static void ConferenceInfo_infoUpdated_set(long p, ConferenceInfo self, boolean value) { field(p, "infoUpdated", value, true); }
    public static int ConferenceInfo_subState_get(long p, ConferenceInfo self) { return (Integer) field(p, "subState", 0); }
    public static void ConferenceInfo_subState_set(long p, ConferenceInfo self, int value) { field(p, "subState", value, true); }
    public static String ConferenceInfo_subStateName_get(long p, ConferenceInfo self) { return (String) field(p, "subStateName", ""); }
    public static void ConferenceInfo_subStateName_set(long p, ConferenceInfo self, String value) { field(p, "subStateName", value, true); }
    public static int ConferenceInfo_subTermCode_get(long p, ConferenceInfo self) { return (Integer) field(p, "subTermCode", 0); }
    public static void ConferenceInfo_subTermCode_set(long p, ConferenceInfo self, int value) { field(p, "subTermCode", value, true); }
    public static String ConferenceInfo_subTermReason_get(long p, ConferenceInfo self) { return (String) field(p, "subTermReason", ""); }
    public static void ConferenceInfo_subTermReason_set(long p, ConferenceInfo self, String value) { field(p, "subTermReason", value, true); }
    public static long ConferenceInfo_totalUserCount_get(long p, ConferenceInfo self) { return (Long) field(p, "totalUserCount", 0L); }
    public static void ConferenceInfo_totalUserCount_set(long p, ConferenceInfo self, long value) { field(p, "totalUserCount", value, true); }
    public static String ConferenceInfo_uri_get(long p, ConferenceInfo self) { return (String) field(p, "uri", ""); }
    public static void ConferenceInfo_uri_set(long p, ConferenceInfo self, String value) { field(p, "uri", value, true); }
    public static long new_ConferenceInfo() { return alloc(); }
    public static void delete_ConferenceInfo(long p) { free(p); }
    public static String ConferenceMedia_id_get(long p, ConferenceMedia self) { return (String) field(p, "id", ""); }
    public static void ConferenceMedia_id_set(long p, ConferenceMedia self, String value) { field(p, "id", value, true); }
    public static String ConferenceMedia_src_id_get(long p, ConferenceMedia self) { return (String) field(p, "src_id", ""); }
    public static void ConferenceMedia_src_id_set(long p, ConferenceMedia self, String value) { field(p, "src_id", value, true); }
    public static String ConferenceMedia_type_get(long p, ConferenceMedia self) { return (String) field(p, "type", ""); }
    public static void ConferenceMedia_type_set(long p, ConferenceMedia self, String value) { field(p, "type", value, true); }
    public static long new_ConferenceMedia() { return alloc(); }
    public static void delete_ConferenceMedia(long p) { free(p); }
    public static long ConferenceMedia_status_get(long p, ConferenceMedia self) { return (Long) field(p, "status", 0L); }
    public static void ConferenceMedia_status_set(long p, ConferenceMedia self, long value) { field(p, "status", value, true); }
    public static String ConferenceUser_display_text_get(long p, ConferenceUser self) { return (String) field(p, "display_text", ""); }
    public static void ConferenceUser_display_text_set(long p, ConferenceUser self, String value) { field(p, "display_text", value, true); }
    public static String ConferenceUser_entity_get(long p, ConferenceUser self) { return (String) field(p, "entity", ""); }
    public static void ConferenceUser_entity_set(long p, ConferenceUser self, String value) { field(p, "entity", value, true); }
    public static long new_ConferenceUser() { return alloc(); }
    public static void delete_ConferenceUser(long p) { free(p); }
    public static long ConferenceUser_endpoint_get(long p, ConferenceUser self) { return (Long) field(p, "endpoint", 0L); }
    /**
     * Stores the handle of the caller's vector, so the field shares that vector with the caller; a
     * SWIG member setter in pjsua2 copies the vector into the struct instead.
     */
    public static void ConferenceUser_endpoint_set(long p, ConferenceUser self, long vector, ConferenceEndpointVector value) { field(p, "endpoint", vector, true); }
    public static long new_OnConferenceEvSubStateParam() { return alloc(); }
    public static void delete_OnConferenceEvSubStateParam(long p) { free(p); }
    public static long OnConferenceEvSubStateParam_e_get(long p, OnConferenceEvSubStateParam self) { return (Long) field(p, "e", 0L); }
    /**
     * Keeps the SipEvent's handle rather than a copy of the event, which is what the SWIG member
     * setter would store.
     */
    public static void OnConferenceEvSubStateParam_e_set(long p, OnConferenceEvSubStateParam self, long event, SipEvent value) { field(p, "e", event, true); }
    public static long new_ConferenceVector__SWIG_0() { return allocList(); }
    /**
     * The n new slots hold handle 0, whereas a std::vector built with size n holds n
     * default-constructed elements.
     */
    public static long new_ConferenceVector__SWIG_1(long n) { long p = allocList(); for (long i = 0; i < n; i++) list(p).add(0L); return p; }
    public static void delete_ConferenceVector(long p) { free(p); }
    public static void ConferenceVector_add(long p, ConferenceVector self, long x, Conference value) { list(p).add(x); }
    /**
     * Reports the size as the capacity; a std::vector may report a larger capacity.
     */
    public static long ConferenceVector_capacity(long p, ConferenceVector self) { return list(p).size(); }
    public static void ConferenceVector_clear(long p, ConferenceVector self) { list(p).clear(); }
    public static long ConferenceVector_get(long p, ConferenceVector self, int i) { return list(p).get(i); }
    public static boolean ConferenceVector_isEmpty(long p, ConferenceVector self) { return list(p).isEmpty(); }
    /**
     * Does nothing here; std::vector::reserve grows the capacity to at least n.
     */
    public static void ConferenceVector_reserve(long p, ConferenceVector self, long n) { }
    public static void ConferenceVector_set(long p, ConferenceVector self, int i, long x, Conference value) { list(p).set(i, x); }
    public static long ConferenceVector_size(long p, ConferenceVector self) { return list(p).size(); }
    public static long new_ConferenceMediaVector__SWIG_0() { return allocList(); }
    public static long new_ConferenceMediaVector__SWIG_1(long n) { long p = allocList(); for (long i = 0; i < n; i++) list(p).add(0L); return p; }
    public static void delete_ConferenceMediaVector(long p) { free(p); }
    public static void ConferenceMediaVector_add(long p, ConferenceMediaVector self, long x, ConferenceMedia value) { list(p).add(x); }
    public static long ConferenceMediaVector_capacity(long p, ConferenceMediaVector self) { return list(p).size(); }
    public static void ConferenceMediaVector_clear(long p, ConferenceMediaVector self) { list(p).clear(); }
    public static long ConferenceMediaVector_get(long p, ConferenceMediaVector self, int i) { return list(p).get(i); }
    public static boolean ConferenceMediaVector_isEmpty(long p, ConferenceMediaVector self) { return list(p).isEmpty(); }
    public static void ConferenceMediaVector_reserve(long p, ConferenceMediaVector self, long n) { }
    public static void ConferenceMediaVector_set(long p, ConferenceMediaVector self, int i, long x, ConferenceMedia value) { list(p).set(i, x); }
    public static long ConferenceMediaVector_size(long p, ConferenceMediaVector self) { return list(p).size(); }
    public static long new_ConferenceUserVector__SWIG_0() { return allocList(); }
    public static long new_ConferenceUserVector__SWIG_1(long n) { long p = allocList(); for (long i = 0; i < n; i++) list(p).add(0L); return p; }
    public static void delete_ConferenceUserVector(long p) { free(p); }
    public static void ConferenceUserVector_add(long p, ConferenceUserVector self, long x, ConferenceUser value) { list(p).add(x); }
    public static long ConferenceUserVector_capacity(long p, ConferenceUserVector self) { return list(p).size(); }
    public static void ConferenceUserVector_clear(long p, ConferenceUserVector self) { list(p).clear(); }
    public static long ConferenceUserVector_get(long p, ConferenceUserVector self, int i) { return list(p).get(i); }
    public static boolean ConferenceUserVector_isEmpty(long p, ConferenceUserVector self) { return list(p).isEmpty(); }
    public static void ConferenceUserVector_reserve(long p, ConferenceUserVector self, long n) { }
    public static void ConferenceUserVector_set(long p, ConferenceUserVector self, int i, long x, ConferenceUser value) { list(p).set(i, x); }
    public static long ConferenceUserVector_size(long p, ConferenceUserVector self) { return list(p).size(); }

    public static long new_FindConferenceMatch() { return alloc(); }
    public static void delete_FindConferenceMatch(long p) { free(p); }
    /**
     * The own and weak flags are ignored, and the Java object is simply kept in the struct, so it
     * stays strongly held while the struct is on the heap; SWIG would use a weak reference when
     * weak is set.
     */
    public static void FindConferenceMatch_director_connect(FindConferenceMatch self, long p, boolean own, boolean weak) { field(p, "director", self, true); }
    /**
     * Empty here; in SWIG, change_ownership switches the director between a weak and a strong
     * reference to the Java object.
     */
    public static void FindConferenceMatch_change_ownership(FindConferenceMatch self, long p, boolean own) { }
    /** The base match compares the call id with the conference's URI user part. */
    public static boolean FindConferenceMatch_match(long p, FindConferenceMatch self, String callId, long conf, Conference value) { return value != null && callId != null && callId.equals(value.uriUser()); }
    public static boolean FindConferenceMatch_matchSwigExplicitFindConferenceMatch(long p, FindConferenceMatch self, String callId, long conf, Conference value) { return FindConferenceMatch_match(p, self, callId, conf, value); }
}
