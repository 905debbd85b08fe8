/*
 * Pairs a kind with mutable data; the one-argument constructor stores a fresh plain Any
 * placeholder.
 */
package com.skt.nugumobilebase.widget.recyclerview.dataset

class Item<ID_T> where ID_T: Enum<ID_T>, ID_T: ItemKinds {
    val kind: ID_T
    var data: Any

    constructor(kind: ID_T) {
        this.kind = kind
        this.data = Any()
    }

    constructor(kind: ID_T, data: Any) {
        this.kind = kind
        this.data = data
    }
}
