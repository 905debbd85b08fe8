package com.skt.aladdin

import com.skt.aladdin.ui.services.music.contentprovider.bugs.BugsAdapterViewModel

internal object BugsControllerFactory : (n.b.c.l.a, n.b.c.i.a) -> BugsAdapterViewModel {

    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): BugsAdapterViewModel {
       // Takes nothing from scope; each call returns a fresh BugsAdapterViewModel.
       return BugsAdapterViewModel()
    }
}
