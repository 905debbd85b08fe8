/*
 * Base for every Light directive; it fixes the namespace, versions and play service id.
 */
package com.skt.nugumobilebase.nugusdk.capability.light.directive

import androidx.annotation.Keep
import com.skt.nugumobilebase.nugusdk.capability.base.directive.Directive

@Keep
abstract class LightDirective : Directive() {
    /**
     * Built from the runtime subclass name, so TurnOffLight gives "Light.TurnOffLight"; renaming a
     * subclass changes it.
     */
    val type: String = "Light." + javaClass.simpleName
    val version: String = "1.0"
    val playServiceId: String = "nugu.builtin.moodlight"

    override val capabilityVersion: String
        get() = "1.0"

    override val namespace: String
        get() = "Light"
}
