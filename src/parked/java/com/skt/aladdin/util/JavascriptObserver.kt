package com.skt.aladdin.util

import com.google.gson.Gson
import com.skt.aladdin.ui.common.webkit.model.JavascriptParameter
import com.skt.nugumobilebase.util.NuguLogger
import i.a.b0.b
import i.a.m_2
import i.a.p
import i.a.z.i_2
import java.util.concurrent.TimeUnit

fun m_2<String>.javascriptObserver(): m_2<JavascriptParameter> {
    return this
        .y0(i.a.g0.a.a())
        .b0(JavascriptParser)
        .S(JavascriptMethodExtractor)
        .I(JavascriptDebouncer)
        .A(NuguLogger::e).h0()
}

private object JavascriptParser : i_2<String, JavascriptParameter> {
    override fun a(it: String): JavascriptParameter? {
        // Gson returns null for empty input and throws JsonSyntaxException for malformed JSON.
        return Gson().fromJson(it, JavascriptParameter::class.java)
    }
}

private object JavascriptMethodExtractor : i_2<JavascriptParameter, String> {
    override fun a(it: JavascriptParameter): String {
        // method is the only field used to tell parameters apart here.
        return it.method
    }
}

private object JavascriptDebouncer : i_2<b<String, JavascriptParameter>, p<out JavascriptParameter>> {
    override fun a(it: b<String, JavascriptParameter>): p<out JavascriptParameter> {
        // Each value handed to this function gets its own 200 ms interval.
        return it.C0(200L, TimeUnit.MILLISECONDS, i.a.x.c.a.a())
    }
}
