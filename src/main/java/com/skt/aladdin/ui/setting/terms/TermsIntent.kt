package com.skt.aladdin.ui.setting.terms

import android.content.Context
import android.content.Intent

/**
 * 설정 > 약관 및 동의사항
 */
fun Context.settingTermsUserIntent() = Intent(this, TermsUserMainActivity::class.java)
