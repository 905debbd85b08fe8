package com.skt.aladdin.util

/** A duration in seconds as "mm:ss", or "h:mm:ss" from an hour on (the audiobook episode rows). */
fun Int.formatTime(): String =
    if (this >= 3600) String.format("%d:%02d:%02d", this / 3600, this % 3600 / 60, this % 60)
    else String.format("%02d:%02d", this / 60, this % 60)
