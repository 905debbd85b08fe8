package com.skt.aladdin

import com.skt.aladdin.ui.services.music.contentprovider.bugs.BugsMusicViewModel
import com.skt.aladdin.ui.services.music.contentprovider.bugs.data.source.BugsRepository

internal object BugsServiceFactory : (n.b.c.l.a, n.b.c.i.a) -> BugsMusicViewModel {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): BugsMusicViewModel {
        // Takes BugsRepository from scope, the type BugsRepositoryFactory builds.
        val repository = scope.e<BugsRepository>(BugsRepository::class, null, null)
        return BugsMusicViewModel(repository)
    }

}
