/*
 * Koin definition function that builds a SlideShowTimeAdapter from the first definition parameter,
 * which the resolving caller must supply.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.theme.slideshow.adapter.SlideShowTimeAdapter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object ThemeSlideshowItemFactory :
    Function2<Scope, DefinitionParameters, SlideShowTimeAdapter> {
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): SlideShowTimeAdapter =
        SlideShowTimeAdapter(parameters.component1())
}
