/*
 * Maps PushContentType ordinals to case numbers: SOLUTION_FEED gives 1, COMMERCE_11ST_PRD_KEYWORD
 * gives 2, and any other type keeps the array default 0.
 */
package com.skt.aladdin.fcm;

import com.skt.aladdin.fcm.model.AppPushContents;

public final class PushContentTypeMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[AppPushContents.PushContentType.values().length];

    static {
        $EnumSwitchMapping$0[AppPushContents.PushContentType.SOLUTION_FEED.ordinal()] = 1;
        $EnumSwitchMapping$0[AppPushContents.PushContentType.COMMERCE_11ST_PRD_KEYWORD.ordinal()] = 2;
    }
}
