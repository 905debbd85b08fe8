/*
 * Passes extras whose status extra is a Status with code SUCCESS; a missing, wrongly typed or
 * non-success status ends the stream empty.
 */
package com.skt.nugumobilecall.ui.verification

import android.os.Bundle
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import io.reactivex.functions.Predicate

internal object StatusSuccessFilter :
    Predicate<Bundle> {
    override fun test(bundle: Bundle): Boolean {
        val status: Status? = bundle.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as? Status
        // as? and ?. turn an absent status into null, which never equals SUCCESS.
        return status?.statusCode == CommonStatusCodes.SUCCESS
    }
}
