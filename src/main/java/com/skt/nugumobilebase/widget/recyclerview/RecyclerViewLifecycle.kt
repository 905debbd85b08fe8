/*
 * Declares onAttach and onDetach callbacks for implementers to receive.
 */
package com.skt.nugumobilebase.widget.recyclerview

interface RecyclerViewLifecycle {
    fun onAttach()
    fun onDetach()
}
