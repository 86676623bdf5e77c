/*
 * Wraps ExoPlayer setup steps in RxJava Observables that subscribe on the Android main thread: one
 * sets a medium's URL as the media item, the other prepares the player without starting playback.
 */
@file:JvmName("AudioResponseViewModelKt")

package renlabex.ui.common.response

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.io.IOException
import renlabex.data.service.media.MediumPreview

private const val DebugAudioResponseViewModel = true

/**
 * Emits the player only when imageUrl is non-null; with a null URL it completes without emitting,
 * so chained steps never run.
 */
fun ExoPlayer.from(medium: MediumPreview): Observable<ExoPlayer> =
  Observable.create<ExoPlayer> {
      try {
        val imageUrl = medium.imageUrl
        if (imageUrl != null) {
          val mediaItem = MediaItem.Builder()
                            .setUri(imageUrl)
                            .setMimeType(medium.contentType)
                            .build()
          setMediaItem(mediaItem)
          it.onNext(this)
        }

        it.onComplete()
      } catch (e: IOException) {
        it.onError(e)
      }
    }
    .subscribeOn(AndroidSchedulers.mainThread())

fun ExoPlayer.prepareOnSubscribe(): Observable<ExoPlayer> =
  Observable.create<ExoPlayer> {
      try {
        // Cleared before prepare so loading does not start playback on its own.
        playWhenReady = false
        prepare()
        it.onNext(this)
        it.onComplete()
      } catch (e: IOException) {
        // Stop and clear so a failed preparation leaves no media item behind.
        stop()
        clearMediaItems()
        it.onError(e)
      }
    }
    .subscribeOn(AndroidSchedulers.mainThread())
