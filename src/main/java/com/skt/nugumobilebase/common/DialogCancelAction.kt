package com.skt.nugumobilebase.common

/**
 * 다이얼로그 취소 시 실행할 동작
 */
data class DialogCancelAction(val cancelAction: (() -> Unit)? = null)
