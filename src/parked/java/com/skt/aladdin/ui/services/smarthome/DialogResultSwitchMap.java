/*
 * Holds two independent lookup arrays built at class load, one per enum. The first is indexed by
 * LoginResult ordinal and the second by DialogButton ordinal.
 */
package com.skt.aladdin.ui.services.smarthome;

import com.skt.aladdin.ui.login.LoginModel;
import com.skt.nugumobilebase.widget.InputDialog;

// Ordinal-to-branch tables for when-expressions over login results and dialog buttons.
public final class DialogResultSwitchMap {
   public static final int[] $EnumSwitchMapping$0;
   public static final int[] $EnumSwitchMapping$1;

   static {
      // Only SUCCEED gets 1. Every other login result stays 0 and matches no numbered branch.
      int[] ordinals = new int[LoginModel.LoginResult.values().length];
      int valueIndex = LoginModel.LoginResult.SUCCEED.ordinal();

      ordinals[valueIndex] = 1;
      $EnumSwitchMapping$0 = ordinals;
      // The variable is reassigned to a new array sized for DialogButton, because the two enums
      // can have different constant counts. Here POSITIVE gives 1 and NEGATIVE gives 2.
      ordinals = new int[InputDialog.DialogButton.values().length];
      valueIndex = InputDialog.DialogButton.POSITIVE.ordinal();
      ordinals[valueIndex] = 1;
      valueIndex = InputDialog.DialogButton.NEGATIVE.ordinal();
      ordinals[valueIndex] = 2;
      $EnumSwitchMapping$1 = ordinals;
   }
}
