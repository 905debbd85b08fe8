/*
 * Keeps an ordered, mutable list of Item entries for a recycler view, each pairing a kind with a
 * data value. Add and insert calls wrap the data in an Item. Lookups scan from the front for the
 * first match by kind or data. getViewTypeAt turns a position into that kind's viewType. Removals
 * that take an index skip negative values, so a -1 from indexOfKind or indexOfData can be passed
 * straight in.
 */
package com.skt.nugumobilebase.widget.recyclerview.dataset

import com.skt.nugumobilebase.util.NuguLogger

open class DataSet <ID_T> where ID_T: Enum<ID_T>, ID_T: ItemKinds {
    open val items: MutableList<Item<*>> = mutableListOf()

    fun insertKind(i: Int, kind: ID_T){
        items.add(i, Item(kind))
    }

    fun insertItem(i: Int, kind: ID_T, data: Any) {
        items.add(i, Item(kind, data))
    }

    fun addKind(kind: ID_T): Boolean{
        return items.add(Item(kind))
    }

    fun addItem(kind: ID_T, data: Any): Boolean {
        return items.add(Item(kind, data))
    }

    /**
     * Walks the list in reverse and inserts each element at the same index, so the block keeps its
     * original order starting at i; e.g. [a,b] inserted at 0 into [x] gives [a,b,x].
     */
    fun insertItems(i: Int, kind: ID_T, dataList: List<Any>) {
        dataList.asReversed().forEach {
            items.add(i, Item(kind, it))
        }
    }

    fun addItems(kind: ID_T, dataList: List<Any>) {
        dataList.forEach {
            items.add(Item(kind, it))
        }
    }

    fun addLoadingState(kind: LoadingState): Boolean {
        return items.add(Item(kind))
    }

    fun addLoadingStateItem(kind: LoadingState, data: Any): Boolean {
        return items.add(Item(kind, data))
    }

    open fun size(): Int {
        return items.size
    }

    open fun getItem(i: Int): Item<*> {
        return items[i]
    }

    fun getDataByKind(id: ItemKinds): List<Any> {
        return items.filter { it.kind == id }.map { it.data }
    }

    /**
     * An out-of-range index is logged and gives null, whereas getItem throws.
     */
    fun getData(i: Int): Any? {
        try {
        return items[i].data
        } catch(e: IndexOutOfBoundsException) {
            NuguLogger.logException(e)
            return null
        }
    }

    fun findDataByKind(id: ItemKinds): Any? {
        return items.find { it.kind == id }?.data
    }

    fun getAllData(): List<Any> {
        return mutableListOf<Any>().also { list ->
            items.forEach {
                list.add(it.data)
            }
        }
    }

    /**
     * Compares with equals and returns the first matching index or -1.
     */
    fun indexOfData(o: Any?): Int {
        for ((i, item) in items.withIndex()) {
            if (item.data == o) {
                return i
            }
        }

        return -1
    }

    open fun indexOfKind(id: ItemKinds): Int {
        for ((i, item) in items.withIndex()) {
            if (item.kind == id)
                return i
        }
        return -1
    }

    /**
     * A negative index is ignored, but an index past the end still throws.
     */
    fun updateData(i: Int, data: Any) {
        if (i >= 0) {
            items[i].data = data
        }
    }

    open fun getViewTypeAt(i: Int): Int {
        if (i < 0) return -1

        val kind = getItem(i).kind

        return when (kind) {
            is ItemKinds -> kind.viewType
            else -> -1
        }
    }

    open fun clear() {
        items.clear()
    }

    /**
     * Removes only the first item of that kind and returns its former index, or -1 when there was
     * none.
     */
    open fun removeFirstOfKind(kind: ItemKinds): Int {
        val q = indexOfKind(kind)
        if (q >= 0) {
            removeAt(q)
        }
        return q
    }

    open fun removeAt(i: Int) {
        if (i >= 0) {
            items.removeAt(i)
        }
    }

    /**
     * Filters a snapshot copy so that removing from items does not disturb the iteration; each
     * found item is removed and returned.
     */
    open fun removeAllOfKind(kind: ItemKinds): List<Item<*>> {
        return items.toList().filter { it.kind == kind }.map { it }.filter {
            items.remove(it)
        }
    }

    /**
     * Removes i1 items starting at i by removing at index i repeatedly, since each removal shifts
     * the rest down; e.g. (2,3) on [a,b,c,d,e,f] leaves [a,b,f], and an i1 of zero or less removes
     * nothing.
     */
    open fun removeRange(i: Int, i1: Int) {
        if (i >= 0) {
            for (n in i1 downTo 1) {
                items.removeAt(i)
            }
        }
    }
}
