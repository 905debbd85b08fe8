/*
 * Provides a drawable resource id, which setImageData uses as Glide's error image.
 */
package com.skt.nugumobilebase.ui2

interface ImageStyle {
    val resId: Int
}
