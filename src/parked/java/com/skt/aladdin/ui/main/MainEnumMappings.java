package com.skt.aladdin.ui.main;

import com.skt.aladdin.ui.feature.main.model.PageType;

/**
 * Ordinal lookup table used by a {@code when} branch over {@link PageType}.
 */
public final class MainEnumMappings {
    /**
     * Only MAIN maps to 1; every other PageType reads 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[PageType.values().length];

    static {
        $EnumSwitchMapping$0[PageType.MAIN.ordinal()] = 1;
    }
}
