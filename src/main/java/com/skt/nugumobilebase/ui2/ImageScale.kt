/*
 * Lists the disk cache choices an image load can take, each carrying its Glide strategy.
 */
package com.skt.nugumobilebase.ui2

import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * How Glide caches a loaded image: as it sees fit, or not at all.
 */
enum class ImageScale(val strategy: DiskCacheStrategy) {
    AUTOMATIC(DiskCacheStrategy.AUTOMATIC),
    NONE(DiskCacheStrategy.NONE)
}
