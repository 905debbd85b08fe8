/*
 * Koin module definitions for app classes kept outside the main module; appModule currently
 * registers one view model.
 */
package com.skt.aladdin

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

// The rest of AppModule (src/main/java/com/skt/aladdin/AppModule.kt): the definitions whose classes are
// still parked. Each line moves into appModule there, with its definition object's file (git mv), once
// those classes build; this file goes when it is empty.

object AppModule {

    val appModule = module {



        // Registers a view model definition from the ComponentBundleFactory object.
        viewModel(definition = ComponentBundleFactory)




















    }
}
