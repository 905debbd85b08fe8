/*
 * Shows a paged notice list. onCreate first wires the RecyclerView to the adapter, its holder
 * events and its content changes, then observes the view model's progress and error streams, and
 * only then requests the first page. The load-more listener asks for further pages while
 * viewModel.hasMorePages allows it.
 */
package com.skt.aladdin.ui.notice

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.notice.adapter.NoticeListAdapter
import com.skt.aladdin.ui.notice.model.Notice
import com.skt.nugumobilebase.ui.createNoticeViewIntent
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_notice.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.lifecycle.Observer

class NoticeActivity : LostDeviceActivity(), ViewModelHolder<NoticeViewModel> {

    override val viewModel: NoticeViewModel
            by viewModel()
    override val lifecycleOwner: LifecycleOwner
        get() = this

    /**
     * Koin injects the adapter lazily with this activity as its parameter, so it is created on
     * first use in setupRecycler.
     */
    private val adapter: NoticeListAdapter by inject { parametersOf(this) }

    private fun loadNotices(isLoadMore: Boolean) {
        viewModel.loadNextPage(isLoadMore)
    }

    private fun setupRecycler() {
        rvMain.adapter = adapter
        rvMain.addItemDecoration(LineItemDecoration(this))

        adapter
            .holderChanges
            .subscribe {
                // Events whose data is not a Notice, or a Notice without a sequence number, are
                // ignored; otherwise the notice view opens for that sequence.
                val notice: Notice? = it.holderData as? Notice

                notice?.let {
                    val noticeSeq: String? = it.bulletinBoardSystemSequenceNumber

                    noticeSeq?.let {
                        startActivity(createNoticeViewIntent(it))
                    }
                }
            }
            .addTo(destroyDisposables)

        adapter
            .adapterChanges
            .subscribe {
                // The empty-state layer shows whenever the adapter reports no items.
                layerEmpty.visibility = if (it.isEmpty) View.VISIBLE else View.GONE
            }.addTo(destroyDisposables)

        // The first lambda appends a page through loadNextPage(true); the second tells the
        // listener whether more pages remain.
        rvMain.setLoadMoreListener({ loadNotices(true) }, { viewModel.hasMorePages })
    }

    private fun observeState() {
        viewModel.run {
            // One dialog is reused for every progressState value passed to setDialogShowing.
            val loadingDialog = this@NoticeActivity.createProgressDialog {
                //loading dialog 가 cancel 되면 화면 종료
                finish()
            }

            progressState.observe(this@NoticeActivity, Observer {
                setDialogShowing(loadingDialog, it)
            })

            errorEvent.observe(this@NoticeActivity) { prop ->
                val throwable = prop.first
                // The event pairs a throwable with a flag: true sends it to processCommonError,
                // false to handleErrorAndFinish.
                if(prop.second){
                    processCommonError(throwable)
                }
                else{
                    handleErrorAndFinish(throwable)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notice)

        setupRecycler()
        observeState()

        // Same as loadNotices(false), the first request and not a load-more.
        viewModel.loadNextPage(false)
    }

    override fun onMultiScreenChanged(isInMultiScreen: Boolean) {
        super.onMultiScreenChanged(isInMultiScreen)
        //multi screen 전환 시 adapter 를 다시 연결
        rvMain.adapter = adapter
    }

    override fun setupAppBar(toolbarLayout: CommonAppBarLayout) {
        super.setupAppBar(toolbarLayout)

        toolbarLayout.apply {
            // The toolbar back button calls finish on this activity.
            setNavigationBack(::finish)
        }
    }
}
