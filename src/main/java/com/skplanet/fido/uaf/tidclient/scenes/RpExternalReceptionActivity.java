package com.skplanet.fido.uaf.tidclient.scenes;

/**
 * The screen that other apps and RpClient start (by component name) with an INTENT_TYPE;
 * BaseAppToAppProcessActivity does the work.
 */
public class RpExternalReceptionActivity extends BaseAppToAppProcessActivity {
}
