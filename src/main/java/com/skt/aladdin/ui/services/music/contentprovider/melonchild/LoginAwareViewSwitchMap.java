/*
 * Holds one table, indexed by GuideType ordinal, that gives four guide types the case numbers 1 to
 * 4. Any GuideType not set here reads as 0.
 */
package com.skt.aladdin.ui.services.music.contentprovider.melonchild;

import com.skt.aladdin.ui.services.common.widget.LoginAwareView;

/** Maps login requirement ordinals to switch case indices. */
public final class LoginAwareViewSwitchMap {
  /**
   * Sized to values().length so that every GuideType ordinal is a valid index.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[LoginAwareView.GuideType.values().length];

  static {
    $EnumSwitchMapping$0[LoginAwareView.GuideType.DEVICE_CONNECT.ordinal()] = 1;
    $EnumSwitchMapping$0[LoginAwareView.GuideType.TERMS_AGREEMENT.ordinal()] = 2;
    $EnumSwitchMapping$0[LoginAwareView.GuideType.SERVICE_LOGIN.ordinal()] = 3;
    $EnumSwitchMapping$0[LoginAwareView.GuideType.SERVICE_ACCOUNT.ordinal()] = 4;
  }
}
