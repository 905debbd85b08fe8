/*
 * Passes only retriever bundles that report a success status code, so a broadcast with any other
 * status ends the chain empty.
 */
package com.skt.aladdin.ui.device

import android.os.Bundle
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import io.reactivex.functions.Predicate

object SmsStatusSuccessFilter: Predicate<Bundle> {
    override fun test(it: Bundle): Boolean {
        // The as? cast yields null for a missing or non-Status value, and null never equals
        // SUCCESS, so such bundles are dropped.
        val status = it[SmsRetriever.EXTRA_STATUS] as? Status
        return status?.statusCode == CommonStatusCodes.SUCCESS
    }
}
