package com.skt.aladdin.ui.common.webkit.model

import androidx.annotation.Keep
import com.google.gson.n_2

/**
 * id may be absent and defaults to null; data is required.
 */
@Keep
data class JsonData(val id: String? = null, val data: n_2)
