package com.skt.aladdin.ui.ticket.services

import android.content.Context
import android.content.Intent

/**
 * 티켓 서비스 화면 인텐트 생성
 * @return TicketServicesActivity 실행 인텐트
 */
fun Context.ticketServicesIntent() =
    Intent(this, TicketServicesActivity::class.java)
