// Stand-in for the members of Anko's appcompat-v7 module (org.jetbrains.anko.appcompat.v7, no longer served) that
// the project calls: the toolbar DSL and the navigation content description setter.
package org.jetbrains.anko.appcompat.v7

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import androidx.appcompat.widget.Toolbar
import org.jetbrains.anko.ankoView

open class _Toolbar(ctx: Context) : Toolbar(ctx) {
    fun <T : View> T.lparams(gravity: Int, init: Toolbar.LayoutParams.() -> Unit = {}): T {
        layoutParams = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity).apply(init)
        return this
    }
}

fun ViewManager.toolbar(init: _Toolbar.() -> Unit = {}): Toolbar =
    ankoView(_Toolbar((this as ViewGroup).context), init)

fun Toolbar.setNavigationContentDescriptionResource(resId: Int) {
    navigationContentDescription = context.getString(resId)
}
