/*
 * Turns tel, mailto, nugu and intent URIs into Android intents and publishes each on intentSubject
 * instead of starting it, so a subscriber decides how to launch it. canHandle checks the scheme,
 * and route runs the same scheme switch, doing nothing for any other scheme. Intent-scheme URIs
 * are parsed and checked with the package manager. If no activity can take one, it is replaced by
 * a store intent for its package.
 */
package com.skt.nugumobilebase.uri

import android.content.Intent
import android.net.Uri
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.SettingsIntents
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.net.URISyntaxException

class UriRouterImpl : UriRouter {
    val intentSubject = PublishSubject.create<Intent>().apply {
        observeOn(AndroidSchedulers.mainThread())
    }

    override fun canHandle(uri: Uri): Boolean {
        // The comparison is exact and case-sensitive, so a scheme written as "TEL" is rejected.
        return listOf("tel", "mailto", "nugu", "intent").any { it == uri.scheme }
    }

    override fun route(uri: Uri) {
        when (uri.scheme) {
            "tel" -> {
                Intent(Intent.ACTION_DIAL, uri).also(intentSubject::onNext)
            }
            "mailto" -> {
                Intent(Intent.ACTION_SENDTO, uri).also(intentSubject::onNext)
            }
            "nugu" -> {
                Intent(Intent.ACTION_VIEW, uri).also(intentSubject::onNext)
            }
            "intent" -> try {
                val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // With component and selector cleared, resolution depends only on action, data,
                // categories and package. BROWSABLE limits matches to activities that declare that
                // category.
                intent.component = null
                intent.selector = null
                val info = ForegroundAwareApplication.instance.packageManager.resolveActivity(intent, 0)
                // If the parsed intent names no package, nothing is emitted at all.
                if (info == null) {
                    // No app can handle it: open the store page of the target package
                    intent.`package`?.let { pkg ->
                        SettingsIntents.getStoreIntent(pkg).also(intentSubject::onNext)
                    }
                } else {
                    intent.also(intentSubject::onNext)
                }
            } catch (e: URISyntaxException) {
                // Only a URISyntaxException from parseUri is caught; it is logged and nothing is
                // emitted.
                NuguLogger.logException(e)
            }
        }
    }
}
