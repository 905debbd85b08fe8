/*
 * Builds an explicit Intent that launches FAQActivity from any Context.
 */
package com.skt.aladdin.ui.faq.main

import android.content.Context
import android.content.Intent

fun Context.faqIntent() = Intent(this, FAQActivity::class.java)
