/*
 * Empty result object that a LabelListener receives after a reverse label lookup.
 */
package com.skt.Tmap;

public class LabelResult {
}
