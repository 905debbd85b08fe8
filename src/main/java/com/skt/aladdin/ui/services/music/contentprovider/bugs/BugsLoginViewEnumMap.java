/*
 * Numbers LoginAwareView.GuideType constants by ordinal: DEVICE_CONNECT is 1, TERMS_AGREEMENT is
 * 2, SERVICE_LOGIN is 3 and SERVICE_ACCOUNT is 4. The array has one slot per constant, so any type
 * not listed holds 0.
 */
package com.skt.aladdin.ui.services.music.contentprovider.bugs;

import com.skt.aladdin.ui.services.common.widget.LoginAwareView;

public final class BugsLoginViewEnumMap {
    public static final int[] guideOrdinals = new int[LoginAwareView.GuideType.values().length];

    static {
        guideOrdinals[LoginAwareView.GuideType.DEVICE_CONNECT.ordinal()] = 1;
        guideOrdinals[LoginAwareView.GuideType.TERMS_AGREEMENT.ordinal()] = 2;
        guideOrdinals[LoginAwareView.GuideType.SERVICE_LOGIN.ordinal()] = 3;
        guideOrdinals[LoginAwareView.GuideType.SERVICE_ACCOUNT.ordinal()] = 4;
    }
}
