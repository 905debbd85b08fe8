/*
 * Helpers that point a MediaPlayer at a raw resource and apply compat audio attributes to it. The
 * internal functions only forward to private implementations.
 */
package com.skt.nugumobilecall.call

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import androidx.annotation.RawRes
import androidx.media.AudioAttributesCompat

internal fun setRawSource(
    player: MediaPlayer,
    context: Context,
    @RawRes resId: Int
) {
    setRawSourceImpl(player, context, resId)
}

internal fun applyAttributes(
    player: MediaPlayer,
    attributesCompat: AudioAttributesCompat
) {
    setPlayerAudioAttributes(player, attributesCompat)
}

private fun setPlayerAudioAttributes(
    player: MediaPlayer,
    attributesCompat: AudioAttributesCompat
) {
    // The unwrapped object is cast to the platform AudioAttributes, so an unwrap of any other type
    // throws ClassCastException.
    player.setAudioAttributes(
        attributesCompat.unwrap() as AudioAttributes
    )
}

private fun setRawSourceImpl(
    player: MediaPlayer,
    context: Context,
    @RawRes resId: Int
) {
    // The offset and declared length select the resource's bytes inside the packaged file. use
    // closes the descriptor once setDataSource returns.
    context.resources.openRawResourceFd(resId).use {
        player.setDataSource(
            it.fileDescriptor,
            it.startOffset,
            it.declaredLength
        )
    }
}
