/*
 * Holds the full address text that reverse geocoding fills in.
 */
package com.skt.Tmap;

public class AddressInfo {

	public String fullAddress;     // 所在地の住所情報
}
