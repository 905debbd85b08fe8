/*
 * Builds an explicit intent that opens the FAQ search screen.
 */
package com.skt.aladdin.ui.faq.search

import android.content.Context
import android.content.Intent

fun Context.faqSearchIntent() = Intent(this, FAQSearchActivity::class.java)
