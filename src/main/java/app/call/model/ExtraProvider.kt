/*
 * Contract for supplying string key-value extras as a HashMap.
 */
package app.call.model

import java.util.HashMap

/**
 * ExtraProvider
 */
interface ExtraProvider {
    fun getExtras(): HashMap<String, String>
}
