/*
 * Builds at class load a lookup array indexed by GuideType ordinal. It gives each of the five
 * listed guide types its own branch number, 1 through 5, and 0 to any other guide type.
 */
package com.skt.aladdin.ui.services.smarthome;

import com.skt.aladdin.ui.services.common.widget.LoginAwareView;

// Ordinal-to-branch table for when-expressions over LoginAwareView.GuideType.
public final class LoginAwareViewSwitchMap {
   public static final int[] $EnumSwitchMapping$0;

   static {
      // Example: if CUSTOM had ordinal 4, ordinals[4] would end up holding 5. The branch number
      // comes from this table, not from the ordinal itself.
      int[] ordinals = new int[LoginAwareView.GuideType.values().length];
      int valueIndex = LoginAwareView.GuideType.DEVICE_CONNECT.ordinal();

      ordinals[valueIndex] = 1;
      valueIndex = LoginAwareView.GuideType.TERMS_AGREEMENT.ordinal();
      ordinals[valueIndex] = 2;
      valueIndex = LoginAwareView.GuideType.SERVICE_LOGIN.ordinal();
      ordinals[valueIndex] = 3;
      valueIndex = LoginAwareView.GuideType.SERVICE_ACCOUNT.ordinal();
      ordinals[valueIndex] = 4;
      valueIndex = LoginAwareView.GuideType.CUSTOM.ordinal();
      ordinals[valueIndex] = 5;
      $EnumSwitchMapping$0 = ordinals;
   }
}
