/*
 * Web fragment that subscribes to the default bundle setup while onCreate runs and, on failure,
 * reports the error through processCommonError and asks the host activity to handle back.
 */
package com.skt.nugumobilebase.ui

import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.webview.WebViewHelper
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

open class DefaultWebFragment : BaseWebFragment() {

    override fun onWebViewReady() {
        super.onWebViewReady()

        WebViewHelper.setDefaultBundle()
            .doOnError {
                processCommonError(it)
                finish()
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroySubscriptions)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
