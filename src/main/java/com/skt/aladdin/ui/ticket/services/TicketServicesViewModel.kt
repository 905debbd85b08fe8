package com.skt.aladdin.ui.ticket.services

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.ticket.common.model.CouponValidity
import com.skt.aladdin.ui.ticket.common.model.TicketAgent
import com.skt.aladdin.ui.ticket.common.model.TicketAgentItem
import com.skt.aladdin.ui.ticket.common.model.TicketBanner
import com.skt.aladdin.ui.ticket.common.model.TicketBannerItem
import com.skt.aladdin.ui.ticket.common.model.TicketCurrentUse
import com.skt.aladdin.ui.ticket.common.model.TicketCurrentUseItem
import com.skt.aladdin.ui.ticket.common.network.TicketApiService
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import com.skt.nugumobilebase.ui2.bindProgressDialog
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlin.Pair

/**
 * 티켓 서비스 화면 ViewModel
 *
 */
class TicketServicesViewModel(private val ticketApi: TicketApiService) : BaseViewModel() {
    /** 현재 사용 목록 */
    private val _currentUses = MutableLiveData<List<TicketCurrentUseItem>>()
    /** [_currentUses] 외부 노출용 */
    val currentUsesLive: LiveData<List<TicketCurrentUseItem>> = _currentUses

    /** 에이전트, 배너 데이터 (Pair<에이전트 목록, 배너 목록>) */
    private val _combinedData = MutableLiveData<Pair<List<TicketAgentItem>, List<TicketBannerItem>>>()
    /** [_combinedData] 외부 노출용 */
    val combinedDataLive: LiveData<Pair<List<TicketAgentItem>, List<TicketBannerItem>>> = _combinedData

    /** 쿠폰 유효성 체크 결과 이벤트 */
    private val _couponValidityEvent = EventSubject<CouponValidity>()
    /** [_couponValidityEvent] 외부 노출용 */
    val couponValidityStream: EventLiveData<CouponValidity> = _couponValidityEvent

    /** 에러 발생 이벤트 */
    private val _errorEvent = EventSubject<Throwable>()
    /** [_errorEvent] 외부 노출용 */
    val errorStream: EventLiveData<Throwable> = _errorEvent

    /**
     * 티켓 데이터 로드<br>
     * - 현재 사용 목록<br>
     * - 에이전트 목록<br>
     * - 배너 목록<br>
     */
    fun loadTicketData() {
        // zip emits only after all three calls succeed. If any call fails, nothing is published
        // and the error goes to commonErrorEvent. The current use list is limited to 3 items.
        Singles.zip(
            fetchCurrentUses(3), fetchTicketAgents(), fetchTicketBanners()
        )
            .bindProgressDialog(this)
            .doOnSuccess {
                // Singles.zip of three sources yields a Triple, destructured in argument order.
                val (currentUseList, agentList, bannerList) = it
                _currentUses.value = currentUseList
                // Agents and banners are published together as one Pair, so observers always get
                // both from the same load.
                _combinedData.value = Pair(agentList, bannerList)
            }.subscribeBy(onError = {
                errorEventSubject.setEvent(it)
            }).addTo(destroyDisposables)
    }

    /**
     * 현재 사용 목록 불러오기
     *
     * @param size 수신 개수
     */
    private fun fetchCurrentUses(
        size: Int
    ) = ticketApi.getCurrentUse()
        .map(TicketCurrentUseMapper(size))

    /**
     * 에이전트 목록 불러오기
     */
    private fun fetchTicketAgents() = ticketApi.getAgents()
        .map(TicketAgentMapper)

    /**
     * 배너 목록 불러오기
     */
    private fun fetchTicketBanners() = ticketApi.getBannerList()
        .map(TicketBannerMapper)

    /**
     * 쿠폰 번호 유효성 체크
     *
     * @param couponNum 쿠폰 번호
     */
    fun validateCoupon(couponNum: String) {
        // No progress dialog here. A result goes to couponValidityEvent, and a failure goes to
        // errorEvent rather than commonErrorEvent, so the dialog can show its own message.
        ticketApi.checkCoupon(couponNum)
            .doOnSuccess { _couponValidityEvent.setEvent(it) }
            .subscribeBy(onError = { _errorEvent.setEvent(it) })
    }

    /**
     * 현재 사용 목록을 개수에 맞춰 다시 생성
     *
     * @param size 수신 개수
     */
    private inner class TicketCurrentUseMapper(
        private val size: Int
    ) : Function<TicketCurrentUse, List<TicketCurrentUseItem>> {
        /**
         * A null list becomes empty, and longer lists keep their first size items; with size 3 and
         * five items, the first three are kept.
         */
        override fun apply(it: TicketCurrentUse) = it.items?.take(size) ?: emptyList()
    }

    /**
     * 에이전트 목록 변환
     */
    private object TicketAgentMapper : Function<TicketAgent, List<TicketAgentItem>> {
        override fun apply(it: TicketAgent) = it.items
    }

    /**
     * 배너 목록 변환
     */
    private object TicketBannerMapper : Function<TicketBanner, List<TicketBannerItem>> {
        /**
         * Banner items come from the nested list inside items.
         */
        override fun apply(it: TicketBanner) = it.items.list
    }
}
