package com.skt.aladdin

import com.skt.nugumobilebase.business.preference.NuguPreference
import com.skt.nugumobilebase.viewmodel.observer.UriObserverViewModel
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NuguApplicationTest {
    @Test
    fun manifestApplicationStartsKoinWithTheModuleList() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, NuguApplication.getInstance())
        val koin = GlobalContext.get()
        // a definition of the app's own module and one of the base library's, with the Application as context
        koin.get<UriObserverViewModel> { parametersOf(app.contentResolver) }
        assertSame(koin.get<NuguPreference>(), koin.get<NuguPreference>())
    }
}
