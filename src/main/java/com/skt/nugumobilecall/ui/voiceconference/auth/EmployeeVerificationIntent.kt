package com.skt.nugumobilecall.ui.voiceconference.auth

import android.content.Context
import android.content.Intent

/**
 * 사내 인증 화면으로 이동하기 위한 Intent 를 반환한다.
 */
fun Context.employeeVerificationIntent() =
    Intent(this, EmployeeVerificationActivity::class.java)
