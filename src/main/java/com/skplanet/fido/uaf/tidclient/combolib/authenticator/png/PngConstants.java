package com.skplanet.fido.uaf.tidclient.combolib.authenticator.png;

/**
 * Declares no fields or methods, only the default constructor.
 */
public class PngConstants {
}
