/*
 * Shows a common popup built from intent extras of the kind callPopupIntent writes. The pressed
 * button's name is set as the activity result, and the activity then finishes. Which buttons
 * appear depends on which label keys exist.
 */
package com.skt.nugumobilecall.ui.popup

import android.content.Intent
import android.os.Bundle
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class NuguCallPopupActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no extras there is nothing to show, so the activity closes at once and sets no
        // result.
        val extras = intent.extras ?: run {
            finish()
            return
        }

        val content = extras.getString("content") ?: ""
        // The presence of a key chooses the case, not its value. A null positive label falls back
        // to an empty string.
        val hasNegative = extras.containsKey("negative")
        val hasPositive = extras.containsKey("positive")
        val single = when {
            hasNegative && hasPositive -> {
                val negative = extras.getString("negative")
                val positive = extras.getString("positive")
                showCommonPopup(content, negative, positive ?: "")
            }
            hasNegative -> {
                showCommonPopup(content, extras.getString("negative"))
            }
            hasPositive -> {
                val positive = extras.getString("positive")
                showCommonPopup(content, null, positive ?: "")
            }
            else -> {
                showCommonPopup(content, null)
            }
        }
        single
            .doOnSuccess { button ->
                this.setResult(RESULT_OK, Intent().putExtra("result_action", button.name))
            }
            .doFinally {
                finish()
            }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroyDisposables)
    }
}
