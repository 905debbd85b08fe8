/*
 * Builds, once when the class initialises, a table indexed by HomeCardType ordinal that gives
 * THEME 1 through EVENT 5; any other constant reads 0, the default int value.
 */
package com.skt.aladdin.ui.home.card;

import com.skt.aladdin.ui.home.model.HomeCard;

public final class HomeCardTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] cardTypes = new int[HomeCard.HomeCardType.values().length];
        cardTypes[HomeCard.HomeCardType.THEME.ordinal()] = 1;
        cardTypes[HomeCard.HomeCardType.SERVICE.ordinal()] = 2;
        cardTypes[HomeCard.HomeCardType.LINK.ordinal()] = 3;
        cardTypes[HomeCard.HomeCardType.MEDIA.ordinal()] = 4;
        cardTypes[HomeCard.HomeCardType.EVENT.ordinal()] = 5;
        $EnumSwitchMapping$0 = cardTypes;
    }
}
