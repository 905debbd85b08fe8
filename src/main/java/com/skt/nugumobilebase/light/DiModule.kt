/*
 * Registers the LightDevices object with Koin as a single shared definition.
 */
package com.skt.nugumobilebase.light

import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    single { LightDevices }
}
