package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.hotspot.HotspotRepository
import com.skt.aladdin.ui.setting.device.hotspot.HotspotViewModel

/**
 * HotspotViewModel Injection을 위한 Factory
 */
internal object HotspotDetailFactory : Function2<@ParameterName(name = "\$this\$viewModel") n.b.c.l.a, @ParameterName(name = "it") n.b.c.i.a, HotspotViewModel> {

    /**
     * HotspotRepository, the type HotspotFactory returns, is requested from the receiver by class
     * instead of built here.
     */
    override fun invoke(viewModel: n.b.c.l.a, it: n.b.c.i.a): HotspotViewModel {
        val repository = viewModel.e<HotspotRepository>(HotspotRepository::class, null, null)

        return HotspotViewModel(repository)
    }
}
