/*
 * Passes the upstream map, together with the held Context, to SsoLoginManager.viewMember and
 * returns its Single of the next login step.
 */
package com.skt.aladdin.ui.login

import android.content.Context
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.util.HashMap

class TokenRequestMapper(
        private val context: Context
) : Function<HashMap<String, String>, SingleSource<out SsoLoginManager.NextStep>> {
    override fun apply(t: HashMap<String, String>) =
            SsoLoginManager.viewMember(context, t)
}
