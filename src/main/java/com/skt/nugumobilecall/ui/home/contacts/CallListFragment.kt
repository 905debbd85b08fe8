/*
 * Shows a list of call entries bound to T114ListViewModel, and turns that view model's one-off
 * events into popups, activity launches and analytics logs. onCreateView registers the observers,
 * then inflates the binding and sets up the RecyclerView; onDestroyView drops the binding again. A
 * touch outside the list clears the selected entry, pausing leaves edit mode, and each reminder
 * from the shared CallHomeEvents reloads the entries.
 */
package com.skt.nugumobilecall.ui.home.contacts

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.adapter.decoration.DividerDecoration
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.binding.FragmentCallHomeT114Binding
import com.skt.nugumobilecall.calllog.NormalCallPopup
import com.skt.nugumobilecall.ui.home.CallHomeEvents
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CallListFragment : BaseFragment() {

    private val callViewModel by viewModel<T114ListViewModel>()
    /**
     * Shared with the hosting screen's scope, so reminder events posted there reach this list.
     */
    private val homeViewModel by sharedViewModel<CallHomeEvents>()

    private var binding: FragmentCallHomeT114Binding? = null
    /**
     * Throws if used outside the window between inflation in onCreateView and onDestroyView, where
     * binding is null.
     */
    private val b get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Observers are tied to viewLifecycleOwner, so they are added again with every new view
        // and stop when it is destroyed.
        observeViewModel()

        binding = FragmentCallHomeT114Binding.inflate(inflater, container, false).apply {
            setViewModel(callViewModel)
            lifecycleOwner = viewLifecycleOwner
            val recyclerView = this.recyclerView
            setupRecyclerView(recyclerView, root.findViewById(R.id.topLine))
            emptyView.setEmptyDescription(StringIds.emptyListDescription)
            emptyView.setVisibility(View.GONE)
        }

        return b.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen always drops edit mode, so it is not still active when the user
        // returns.
        callViewModel.exitEditMode()
    }

    override fun interceptTouch(ev: MotionEvent?): Boolean {
        // Clearing the selection does not consume the event; super still decides whether it is
        // intercepted.
        dismissOnOutsideTouch(ev)
        return super.interceptTouch(ev)
    }

    private fun dismissOnOutsideTouch(ev: MotionEvent?) {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val r = Rect()
            // The global visible rect is in screen coordinates, which matches rawX and rawY rather
            // than the view-local x and y.
            b.recyclerView.getGlobalVisibleRect(r)
            if (r.contains(ev.rawX.toInt(), ev.rawY.toInt()).not()) {
                // a touch outside the list clears the selected entry
                callViewModel.setSelectedEntry(null)
            }
        }
    }

    private fun setupRecyclerView(recyclerView: BaseRecyclerView, topLine: View) {

        recyclerView.adapter = T114Adapter(viewLifecycleOwner, callViewModel)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is false only at the very top, so the line is hidden
                // there and shown once any content is scrolled above the view.
                topLine.setVisibility(if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.GONE)
            }
        })
        // Dividers are drawn only between ENTRY-type rows and are skipped if the fragment has no
        // context.
        context?.let { context ->
            recyclerView.addItemDecoration(
                DividerDecoration(
                    context,
                    viewTypes = intArrayOf(T114Adapter.ItemViewType.ENTRY.typeId())
                )
            )
        }
    }

    private fun observeViewModel() {
        with(callViewModel) {
            getErrors().observe(viewLifecycleOwner) {
                processCommonError(it)
            }
            getClearConfirmEvent().observe(viewLifecycleOwner) { callback ->
                activity?.run {
                    // The clear callback runs only when the positive button is chosen; any other
                    // button, or a dismissal, does nothing, and errors go to the common error
                    // handler.
                    showCommonPopup(
                        StringIds.confirmPopupTitle,
                        positiveButtonText = StringIds.confirmPopupPositive
                    )
                        .doOnSuccess { button ->
                            if (button == DialogButton.POSITIVE) callback()
                        }
                        .subscribeBy(onError = this::processCommonError)
                        .addTo(pauseSubscriptions)
                }

            }
            // The click is logged before the detail screen for the given call id is started;
            // without a context only the log happens.
            getDetailEvent().observe(viewLifecycleOwner) { nuguCallId ->
                AnalyticsTracker.logEvent(
                    "nugucall_service",
                    ClickEventLabels.detailClickEvent()
                )
                context?.let { startActivity(it.t114DetailIntent(nuguCallId)) }
            }
            getCallEvent().observe(viewLifecycleOwner) { phoneNum ->
                AnalyticsTracker.logEvent(
                    "nugucall_service",
                    ClickEventLabels.callClickEvent()
                )
                // The subscription is added to pauseSubscriptions, and errors from placing the
                // call go to the common error handler.
                context?.let {
                    NormalCallPopup(it)
                        .callNumber(phoneNum)
                        .subscribeBy(onError = this@CallListFragment::processCommonError)
                        .addTo(pauseSubscriptions)
                }
            }
        }

        // The reminder's value is ignored; any emission simply reloads the list.
        homeViewModel.reminder.observe(viewLifecycleOwner) {
            callViewModel.loadEntries()
        }

        // The event value is used as the analytics label; nothing is displayed here.
        callViewModel.getToastEvent().observe(viewLifecycleOwner) {
            AnalyticsTracker.logEvent("nugucall_service", it)
        }
    }
}
