/*
 * Adds two cold ExoPlayer extensions that run their player calls on the Android main thread when
 * subscribed: one loads a medium's URL as the media item, the other prepares the player without
 * starting playback.
 */
@file:JvmName("AudioResponseViewModelKt")

package com.renlabex.education.android.ui.common.response

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.renlabex.common.android.data.service.media.MediumPreview
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.io.IOException

private const val DebugAudioResponseViewModel = true

internal fun ExoPlayer.from(medium: MediumPreview): Observable<ExoPlayer> =
    Observable.create<ExoPlayer> { emitter ->
        try {
            val url = medium.imageUrl
            // When there is no URL, nothing is set and the stream completes empty.
            if (url != null) {
                setMediaItem(
                    MediaItem.Builder()
                        .setUri(url)
                        .setMimeType(medium.contentType)
                        .build()
                )
                emitter.onNext(this)
            }
            emitter.onComplete()
        } catch (e: IOException) {
            emitter.onError(e)
        }
    }.subscribeOn(AndroidSchedulers.mainThread())

internal fun ExoPlayer.prepareOnSubscribe(): Observable<ExoPlayer> =
    Observable.create<ExoPlayer> { emitter ->
        try {
            // Turning off play-when-ready means preparing loads the media but does not start
            // playback.
            setPlayWhenReady(false)
            prepare()
            emitter.onNext(this)
            emitter.onComplete()
        } catch (e: IOException) {
            // If an IOException occurs, the player is stopped and its items are cleared before the
            // error is signalled.
            stop()
            clearMediaItems()
            emitter.onError(e)
        }
    }.subscribeOn(AndroidSchedulers.mainThread())
