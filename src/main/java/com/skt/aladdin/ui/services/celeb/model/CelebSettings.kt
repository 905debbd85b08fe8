package com.skt.aladdin.ui.services.celeb.model

import android.graphics.drawable.Drawable

/**
 * icon, text
 */
data class CelebSettings(
    val icon: Drawable?,
    val text: String
)
