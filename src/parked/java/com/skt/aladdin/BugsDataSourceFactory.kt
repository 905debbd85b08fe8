package com.skt.aladdin

import com.skt.aladdin.ui.services.music.contentprovider.bugs.data.source.BugsApi

internal object BugsDataSourceFactory : (n.b.c.l.a, n.b.c.i.a) -> BugsApi {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): BugsApi {
        // Built without dependencies; each call creates a separate BugsApi.
        return BugsApi()
    }

}
