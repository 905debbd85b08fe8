package com.skt.aladdin.ui.services.smarthome.page

import com.skt.aladdin.ui.services.smarthome.model.SmartHomeServiceProvidersInfo
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

/**
 * 결합 지원 CP 리스트 어댑터
 * */
class ServiceProviderAdapter : ItemAdapter<SectionType>() {

    override fun createCreators(): Array<out ItemKinds> = SectionType.values()

    /**
     * 결합 지원 CP 리스트 갱신
     * @param serviceProviders 결합 지원 CP 리스트
     * */
    fun updateServiceProviders(serviceProviders: List<SmartHomeServiceProvidersInfo.ServiceProvider>) {
        // Replaces the list with one LOGIN_CP_SERVICE row per provider; an empty input leaves the
        // list empty.
        dataSet.clear()
        dataSet.addItems(SectionType.LOGIN_CP_SERVICE, serviceProviders)
        notifyDataSetChanged()
    }
}
