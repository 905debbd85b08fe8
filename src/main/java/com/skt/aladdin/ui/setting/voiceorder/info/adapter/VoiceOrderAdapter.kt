/*
 * Builds the voice-order settings list from the view model's device info and keeps each shop's
 * switch in step with update results. A device info emission clears and rebuilds every row, while
 * an update emission changes only the row for that shop. Both observers are registered in init on
 * the delegation's view model.
 */
package com.skt.aladdin.ui.setting.voiceorder.info.adapter

import com.skt.aladdin.ui.menu.setting.SettingMenu
import com.skt.aladdin.ui.setting.device.info.model.SettingDeviceInfo
import com.skt.aladdin.ui.setting.device.info.voiceorder.VoiceOrderShop
import com.skt.aladdin.ui.setting.voiceorder.info.VoiceOrderViewModel
import com.skt.aladdin.ui.setting.voiceorder.info.onoff.VoiceOrderOnOffHolder
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class VoiceOrderAdapter(
        delegation: ViewModelHolder<VoiceOrderViewModel>
) : LifecycleAdapter<SettingMenu, VoiceOrderViewModel>(delegation) {
    /**
     * Every SettingMenu value is registered as an item kind, although this adapter only adds
     * VOICE_ORDER_INFO rows.
     */
    override fun createCreators(): Array<ItemKinds> {
        return arrayOf(
                *SettingMenu.values()
        )
    }

    init {
        delegation.viewModel.run {
            // Null emissions are ignored, and each non-null device info triggers a full rebuild.
            observe(observeDeviceInfo()) { it ?: return@observe; setDeviceInfoVoiceOrderItems(it) }
            // This stream carries both confirmed updates and the inverted values sent after a
            // failed update.
            observe(observeVoiceOrder()) { value -> value ?: return@observe; val (type, onOff) = value;
                updateVoiceOrderOnOff(type, onOff)
            }
        }
    }

    private fun setDeviceInfoVoiceOrderItems(deviceInfo: SettingDeviceInfo) {
        // Clearing first means that a repeated load replaces the rows instead of appending to
        // them.
        dataSet.clear()

        // The VOICE_ORDER feature adds two rows, ELEVEN_STREET and then DOMINO_BBQ. Each switch
        // state is read from its yes/no field through isYes, and if deviceSetting is null, isYes
        // receives null.
        if (deviceInfo.getAvailableFeatures().contains(SettingDeviceInfo.DeviceFeature.VOICE_ORDER)) {
            dataSet.addItem(
                    kind = SettingMenu.VOICE_ORDER_INFO,
                    data = VoiceOrderOnOffHolder.Parameter(
                            VoiceOrderShop.ELEVEN_STREET,
                            deviceInfo.deviceSetting?.openMarketRecordPaymentUseYesno.isYes()
                    )
            )
            dataSet.addItem(
                    kind = SettingMenu.VOICE_ORDER_INFO,
                    data = VoiceOrderOnOffHolder.Parameter(
                            VoiceOrderShop.DOMINO_BBQ,
                            deviceInfo.deviceSetting?.deliveryOrderUseYesno.isYes()
                    )
            )
        }
        // Each later feature adds one row after the earlier ones, so a device with all three
        // features gets four rows in this fixed order.
        if (deviceInfo.getAvailableFeatures().contains(SettingDeviceInfo.DeviceFeature.VOICE_ORDER_CJO)) {
            dataSet.addItem(
                    kind = SettingMenu.VOICE_ORDER_INFO,
                    data = VoiceOrderOnOffHolder.Parameter(
                            VoiceOrderShop.CJ_O_SHOPPING,
                            deviceInfo.deviceSetting?.cjoRecordPaymentUseYesno.isYes()
                    )
            )
        }
        if (deviceInfo.getAvailableFeatures().contains(SettingDeviceInfo.DeviceFeature.VOICE_ORDER_SK_STOA)) {
            dataSet.addItem(
                    kind = SettingMenu.VOICE_ORDER_INFO,
                    data = VoiceOrderOnOffHolder.Parameter(
                            VoiceOrderShop.SK_STOA,
                            deviceInfo.deviceSetting?.skStoaRecordPaymentUseYesno.isYes()
                    )
            )
        }
        // The whole list is refreshed because the number of rows may have changed.
        notifyDataSetChanged()
    }

    private fun updateVoiceOrderOnOff(
            type: VoiceOrderShop,
            onOff: Boolean
    ) {
        // Only the first row whose shop matches is used. If the shop has no row, for example
        // because its feature is not available, the update is dropped. The index check also skips
        // the update when indexOfData returns a negative value.
        dataSet.getAllData()
                .filterIsInstance<VoiceOrderOnOffHolder.Parameter>()
                .find { it.type == type }?.let { item ->
                    dataSet.indexOfData(item)
                            .takeIf { it >= 0 }
                            ?.let { index ->
                                dataSet.updateData(index, item.copy(isOnOff = onOff))
                                // copy changes only isOnOff, so the row keeps its shop, and only
                                // that position is redrawn.
                                notifyItemChanged(index)
                            }
                }
    }
}
