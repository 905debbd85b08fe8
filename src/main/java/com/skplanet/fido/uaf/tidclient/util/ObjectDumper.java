/*
 * Turns objects into text: dump renders JSON with a new Gson on each call, describe tags a name
 * with the calling thread's name, and encode URL-encodes a string as UTF-8.
 */
package com.skplanet.fido.uaf.tidclient.util;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text forms of objects for logs and URLs.
 */
public class ObjectDumper {

    /**
     * The object as JSON; one that holds what Gson cannot read (a platform object such as an
     * Intent) as its plain text form.
     */
    public static String dump(Object object) {
        try {
            return new Gson().toJson(object);
        } catch (RuntimeException e) {
            // If Gson throws, the result is the class name, "@", and the identity hash in hex.
            return object.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(object));
        }
    }

    /**
     * The name with the current thread, for error tags.
     */
    public static String describe(String name) {
        return name + "@" + Thread.currentThread().getName();
    }

    /**
     * URL-encoded UTF-8; null gives "".
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch exists only for the checked exception; it
            // would return the value unencoded.
            return value;
        }
    }
}
