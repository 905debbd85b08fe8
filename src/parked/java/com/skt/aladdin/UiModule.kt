package com.skt.aladdin

// The rest of UiModule (src/main/java/com/skt/aladdin/UiModule.kt): the definitions whose classes are
// still parked. Each block moves into the module there, with its definition object's file (git mv),
// once those classes build; this file goes when it is empty.

import com.skt.aladdin.ui.customercenter.devicemanual.DeviceManualViewModel
import com.skt.aladdin.ui.customercenter.devicemanual.adapter.DeviceManualAdapter
import com.skt.aladdin.ui.customercenter.main.CustomerCenterViewModel
import com.skt.aladdin.ui.customercenter.main.adapter.CustomerMenuAdapter
import com.skt.aladdin.ui.event.EventPageViewModel
import com.skt.aladdin.ui.event.adapter.EventListAdapter
import com.skt.aladdin.ui.faq.main.FAQViewModel
import com.skt.aladdin.ui.faq.main.adapter.FAQCategoryAdapter
import com.skt.aladdin.ui.faq.main.adapter.FAQSelectAdapter
import com.skt.aladdin.ui.faq.search.FAQSearchViewModel
import com.skt.aladdin.ui.notice.NoticeViewModel
import com.skt.aladdin.ui.notice.adapter.NoticeListAdapter
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.setIsViewModel

/**
 * Holds the registrations as a lambda value, so nothing below runs until a caller invokes module
 * with a Module. Each invocation builds fresh definition objects and passes them to that
 * receiver's definitions. Every block names its class twice, as the type argument and as the class literal,
 * and the two must stay the same class. Each class here appears in exactly one block, so adding an
 * entry means adding a new block rather than repeating a class.
 */
// The rest of UiModule (src/main/java/com/skt/aladdin/UiModule.kt holds the registrations that build).
internal object UiModule {
    // Every definition is declared as a factory; view models are additionally flagged through setIsViewModel
    internal val module: (Module) -> Unit = { koinModule ->
        // Adapter blocks end after koinModule.factory with no setIsViewModel call. The same holds for
        // the presenter, repository, source and item blocks further down, so only the blocks
        // that carry the extra call are flagged.
















        // (the tutorial adapters are in UiModule)
    }
}
