package com.skt.aladdin.ui.services.smarthome.page

import com.skt.aladdin.NuguApplication
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeDevice
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeGroup
import com.skt.nugumobilebase.widget.recyclerview.adapter.ItemAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

/**
 * 그룹 & 전체 기기 상태 어댑터
 * */
class GroupDeviceAdapter : ItemAdapter<SectionType>() {

    private fun loadString(stringId: Int): String {
        return NuguApplication.instance.getString(stringId)
    }

    override fun createCreators(): Array<out ItemKinds> = SectionType.values()

    /**
     * 그룹리스트와 전체 기기 목룍 update 시 호출
     * @param groupList 그룹 목록
     * @param deviceList 기기 목록
     * */
    fun updateGroupsAndDevices(
        groupList: List<SmartHomeGroup>,
        deviceList: List<SmartHomeDevice>
    ) {
        // The list is rebuilt from scratch on every update, so it is cleared first; otherwise rows
        // from the previous call would stay in front of the new ones.
        dataSet.clear()

        // The group section (header, groups, add button) appears only when at least one device
        // exists. With no devices, only the device header and the empty-state row are shown.
        if (deviceList.isNotEmpty()) {
            // 그룹 타이틀
            dataSet.addItem(
                SectionType.SECTION_HEADER,
                Pair<String, Boolean>(loadString(R.string.smarthome_group_list), false)
            )

            // An empty group list gets the first add-group label on its own. Otherwise the groups
            // are followed by the second label.
            if (groupList.isEmpty()) {
                // 그룹이 없는 경우 그룹 추가 버튼만 표시
                dataSet.addItem(SectionType.ADD_GROUP, loadString(R.string.smarthome_add_group_1))
            } else {
                // 그룹 리스트 + 그룹 추가 버튼
                dataSet.addItems(SectionType.GROUP, groupList)
                dataSet.addItem(SectionType.ADD_GROUP, loadString(R.string.smarthome_add_group_2))
            }
        }
        // 전체 기기 타이틀
        dataSet.addItem(
            SectionType.SECTION_HEADER,
            Pair<String, Boolean>(loadString(R.string.smarthome_group_device_list), true)
        )

        if (deviceList.isNotEmpty()) {
            // 기기가 있으면 기기 리스트 추가 표시
            dataSet.addItems(SectionType.HOME_DEVICE, deviceList)
        } else {
            // 기기가 없으면 기기없음 화면 표시
            dataSet.addKind(SectionType.DEVICE_EMPTY)
        }

        // Every row is redrawn; no per-item change is reported.
        notifyDataSetChanged()
    }
}
