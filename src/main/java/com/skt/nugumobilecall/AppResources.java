/*
 * Holds only these two array resource ids, so code can name them without reaching into R.
 */
package com.skt.nugumobilecall;

/** Array resources that the call feature names, from R. */
public final class AppResources {
    public static final int callHomeTabTitles = R.array.call_home_tab_titles;
    public static final int callGuideTabTitles = R.array.call_guide_tab_titles;
}
