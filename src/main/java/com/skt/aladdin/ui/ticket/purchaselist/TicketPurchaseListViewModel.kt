/*
 * Loads a paged list of ticket purchases for one agent code through TicketApiService and publishes
 * it, together with the agent list, as LiveData. loadAgentsAndPurchases fetches the agents and the
 * first page together. loadPurchaseList then either restarts at page 1 or fetches the next page.
 * Both methods share the page counter and totalCount, which hasMore compares against the number of
 * items shown.
 */
package com.skt.aladdin.ui.ticket.purchaselist

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.ticket.common.model.TicketAgent
import com.skt.aladdin.ui.ticket.common.model.TicketAgentItem
import com.skt.aladdin.ui.ticket.common.model.TicketPurchase
import com.skt.aladdin.ui.ticket.common.model.TicketPurchasePage
import com.skt.aladdin.ui.ticket.common.network.TicketApiService
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.bindLoadMore

class TicketPurchaseListViewModel(
    private val api: TicketApiService
) : BaseViewModel() {
    private val mutableAgents = MutableLiveData<List<TicketAgentItem>>()
    val agents: LiveData<List<TicketAgentItem>> = mutableAgents

    /**
     * The Boolean is true when the page starts a fresh list and false when the page should be
     * appended; the list adapter branches on it.
     */
    private val mutablePurchasePage = MutableLiveData<Pair<TicketPurchasePage?, Boolean>>()
    val purchasePage: LiveData<Pair<TicketPurchasePage?, Boolean>> = mutablePurchasePage
    private val errorEvent = EventSubject<Throwable>()
    val error: EventLiveData<Throwable> = errorEvent

    /**
     * Only a first-page load sets this; later pages leave it unchanged.
     */
    private var totalCount = 0
    /**
     * This is the next page to request. It advances only on success, so a failed load asks for the
     * same page again.
     */
    private var page = 1

    private fun getPurchaseList(agentCode: String, page: Int): Single<TicketPurchase> {
        return api.getPurchaseList(agentCode, page)
    }

    private fun getTicketAgents(): Single<List<TicketAgentItem>> {
        return api.getAgents().map(AgentItemsMapper)
    }

    private object AgentItemsMapper : Function<TicketAgent, List<TicketAgentItem>> {
        override fun apply(it: TicketAgent): List<TicketAgentItem> = it.items
    }

    fun loadPurchaseList(agentCode: String, reset: Boolean) {
        if (reset) page = 1
        // The page number is read here, before any increment, so a reset call always asks for page
        // 1.
        val fetch = getPurchaseList(agentCode, page)
        val handleLoading = if (reset) fetch.bindProgressDialog(this) else null

        (handleLoading ?: fetch.bindLoadMore(this))
            .doOnSuccess {
                page += 1
                if (reset) {
                    mutablePurchasePage.value = Pair(it.items, true)
                    totalCount = it.items?.totalCount ?: 0
                } else {
                    mutablePurchasePage.value = Pair((it.items), false)
                }
            }.subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            }).addTo(destroyDisposables)
    }

    fun loadAgentsAndPurchases(agentCode: String, context: Context) {
        page = 1
        // zipWith emits only when both requests succeed. If either one fails, nothing is published
        // and the error goes to onError.
        getTicketAgents().map(
            AgentListMapper(context, agentCode)
        ).zipWith(getPurchaseList(agentCode, page))
            .bindProgressDialog(this)
            .doOnSuccess { results ->
                val (agents, purchase) = results
                page += 1
                mutableAgents.value = agents
                mutablePurchasePage.value = Pair(purchase.items, true)
                // keep the total size for paging
                totalCount = purchase.items?.totalCount ?: 0
            }.subscribeBy(onError = {
                errorEvent.postEvent(it)
            }).addTo(destroyDisposables)
    }

    /**
     * For example, with totalCount 45 and 20 items shown, this returns true unless loadingState is
     * true, which blocks a second request while one is still running.
     */
    fun hasMore(currentItemCount: Int): Boolean =
        totalCount > currentItemCount && loadingState.value != true

    private class AgentListMapper(private val context: Context, private val agentCode: String) :
        Function<List<TicketAgentItem>, List<TicketAgentItem>> {
        /**
         * For example, agents A and B with code B become [all item, A, B] with only B selected. A
         * code that matches nothing leaves every item unselected.
         */
        override fun apply(it: List<TicketAgentItem>): List<TicketAgentItem> {
            val list = it.toMutableList().apply {
                add(0, TicketAgentItem.createAllItem(context))
            }
            list.forEach { agent -> agent.isSelected = agent.agentCode == agentCode }

            return list.toList()
        }
    }
}
