/*
 * Maps AlarmVoiceViewModel.NicknameValidation ordinals to TOO_LONG 1, NON_HANGUL 2 and OK 3; the
 * enum is named without an import because it lives in this same package.
 */
package com.skt.aladdin.ui.services.alarm.activity;

public final class AlarmNameValidationMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] validations = new int[AlarmVoiceViewModel.NicknameValidation.values().length];
        validations[AlarmVoiceViewModel.NicknameValidation.TOO_LONG.ordinal()] = 1;
        validations[AlarmVoiceViewModel.NicknameValidation.NON_HANGUL.ordinal()] = 2;
        validations[AlarmVoiceViewModel.NicknameValidation.OK.ordinal()] = 3;
        $EnumSwitchMapping$0 = validations;
    }
}
