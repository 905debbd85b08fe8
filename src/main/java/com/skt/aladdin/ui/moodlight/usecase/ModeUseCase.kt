/*
 * Contract for applying a DetailItem to a device; the mood light type defaults to null.
 */
package com.skt.aladdin.ui.moodlight.usecase

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.moodlight.settings.DetailItem
import io.reactivex.Completable

interface ModeUseCase {

    fun execute(device: UserDevice, detailItem: DetailItem, moodLightType: String? = null): Completable
}
