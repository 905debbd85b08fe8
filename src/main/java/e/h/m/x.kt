/*
 * ViewGroup extensions that fetch a child by index, throwing instead of returning null, and walk
 * the children through a mutable iterator whose index cursor hasNext checks against the live
 * childCount.
 */
@file:JvmName("x")

package e.h.m

import android.view.View
import android.view.ViewGroup

/**
 *  check Index Range
 *  Throw IndexOutOfBoundsException
 */
fun ViewGroup.a(index: Int): View {
    return getChildAt(index) ?: throw IndexOutOfBoundsException("Index: $index, Size: $childCount")
}

fun ViewGroup.b(): Sequence<View> {
    return object : Sequence<View> {
        override fun iterator(): Iterator<View> = c()
    }
}

fun ViewGroup.c(): MutableIterator<View> {
    return object : MutableIterator<View> {
        private var index = 0

        /**
         *  Returns the next element in the iteration.
         *
         *  @throws [IndexOutOfBoundsException]
         */
        override fun next(): View {
            return getChildAt(index++) ?: throw IndexOutOfBoundsException()
        }


        override fun hasNext(): Boolean = index < childCount

        override fun remove() {
            // Decrementing the cursor first means the child that shifts into the removed slot is
            // returned by the next call to next.
            removeViewAt(--index)
        }
    }
}
