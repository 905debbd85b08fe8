package com.skt.aladdin.ui.common.webkit.model

import androidx.annotation.Keep
import com.google.gson.n_2

@Keep
data class JavascriptParameter(val method: String, val body: n_2? = null)
