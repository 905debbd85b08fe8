/*
 * Shows a list of strings in a dialog, with an optional title, and reports the user's choice
 * through itemClickListener. onCreate sets the content view, then setupViews finds the views,
 * fills the adapter and subscribes to row clicks. A click passes the row position and dismisses
 * the dialog, while cancelling passes null. The subscription is kept in disposables, which onStop
 * disposes.
 */
package com.skt.nugumobilebase.widget.listdialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.skt.nugumobilebase.LayoutIds
import com.skt.nugumobilebase.TextStyleDefaults
import com.skt.nugumobilebase.ViewIds
import com.skt.nugumobilebase.widget.listdialog.adapter.DialogListAdapter
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration

class ListDialog(
    context: Context,
    private val title: String?,
    private val items: List<String>
) : AppCompatDialog(context, TextStyleDefaults.dialogTheme) {
    private val adapter: DialogListAdapter by lazy {
        DialogListAdapter()
    }

    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Receives the clicked position, or null when the dialog is cancelled by back press or a touch
     * outside.
     */
    var itemClickListener: ((Int?) -> Unit)? = null

    private fun setupViews() {
        title?.let {
            findViewById<TextView>(ViewIds.tvDialogListTitle).text = title
        }

        findViewById<BaseRecyclerView>(ViewIds.listDialogList).let {
            it.adapter = adapter
            it.addItemDecoration(LineItemDecoration(context))
        }

        adapter.submitItems(items)

        val subscription = adapter.holderChanges.subscribe { holderData ->
            itemClickListener?.invoke(holderData.holderPosition)
            // dismiss does not run the cancel listener, so a click reports only its position,
            // never a trailing null.
            dismiss()
        }
        disposables.add(subscription)

        setOnCancelListener {
            itemClickListener?.invoke(null)
        }

        setCanceledOnTouchOutside(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setupViews, whose findViewById calls would otherwise find no views and
        // throw.
        setContentView(LayoutIds.dialogList)

        setupViews()
    }

    override fun onStop() {
        super.onStop()

        // Ends the click subscription so holder events stop reaching the listener.
        disposables.dispose()
    }
}
