/*
 * Holds three lookup tables filled once at class load. statusOrdinals numbers
 * ServiceItem.ServiceStatus by ordinal: NO_DEVICE is 1, NOT_SUPPORT is 2 and AVAILABLE is 3. The
 * two button tables are identical and set only InputDialog.DialogButton.POSITIVE to 1, so any
 * other button reads 0.
 */
package com.skt.aladdin.ui.services.elevenst;

import com.skt.aladdin.ui.services.common.model.ServiceItem;
import com.skt.nugumobilebase.widget.InputDialog;

public final class ElevenstServiceEnumMap {
    public static final int[] statusOrdinals = new int[ServiceItem.ServiceStatus.values().length];
    public static final int[] buttonOrdinals;
    public static final int[] buttonOrdinalsB;

    static {
        statusOrdinals[ServiceItem.ServiceStatus.NO_DEVICE.ordinal()] = 1;
        statusOrdinals[ServiceItem.ServiceStatus.NOT_SUPPORT.ordinal()] = 2;
        statusOrdinals[ServiceItem.ServiceStatus.AVAILABLE.ordinal()] = 3;

        buttonOrdinals = new int[InputDialog.DialogButton.values().length];
        buttonOrdinals[InputDialog.DialogButton.POSITIVE.ordinal()] = 1;

        buttonOrdinalsB = new int[InputDialog.DialogButton.values().length];
        buttonOrdinalsB[InputDialog.DialogButton.POSITIVE.ordinal()] = 1;
    }
}
