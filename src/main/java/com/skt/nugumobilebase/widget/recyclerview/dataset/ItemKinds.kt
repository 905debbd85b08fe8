/*
 * Describes a list kind by view type and view holder factory; IdGenerator returns increasing
 * integers from 0.
 */
package com.skt.nugumobilebase.widget.recyclerview.dataset

import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

interface ItemKinds {
    val viewType: Int
    val viewFactory: ViewHolderFactory

    object IdGenerator{
        private var counter: Int = 0

        fun next() = counter++
    }
}
