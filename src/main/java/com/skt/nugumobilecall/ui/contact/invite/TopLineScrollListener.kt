/*
 * Shows a divider view only while the list is scrolled away from its top, and hides it once the
 * list cannot scroll further up.
 */
package com.skt.nugumobilecall.ui.contact.invite

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class TopLineScrollListener(private val topLine: View) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        topLine.visibility = if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.GONE
    }
}
