/*
 * A list selection: optional label and an index that starts at -1.
 */
package app.call.model

/**
 * ListSelection
 */
class ListSelection {
    var label: String? = null
    var index = -1
}
