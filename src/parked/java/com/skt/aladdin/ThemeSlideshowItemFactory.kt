package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.theme.slideshow.adapter.SlideShowTimeAdapter

internal object ThemeSlideshowItemFactory :
    Function2<n.b.c.l.a, n.b.c.i.a, SlideShowTimeAdapter> {
    /**
     * Each invoke builds a SlideShowTimeAdapter whose only argument comes from parameters.
     */
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): SlideShowTimeAdapter =
        SlideShowTimeAdapter(parameters.a())
}
