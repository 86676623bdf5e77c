/*
 * Bridges a Glide bitmap load into an RxJava Observable. Subscribing starts a Glide request
 * bounded by targetSize, emits the loaded bitmap once through onNext, and reports a failed load as
 * an IOException. The stream never completes on its own, so callers bound it with take(1).
 * Disposing the subscription posts a Glide clear of the same target to the main thread, which
 * releases the request.
 */
package com.renlabex.education.android.data.service.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Size
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.disposables.Disposable
import java.io.IOException

/**
 * Uses Glide to Load a Bitmap of the target size based on the location of the Uri
 */
internal class LoadBitmapOnSubscribe(
    private val context: Context,
    private val uri: Uri,
    private val targetSize: Size
) : ObservableOnSubscribe<Bitmap> {

    override fun subscribe(emitter: ObservableEmitter<Bitmap>) {
        val listener: CustomTarget<Bitmap> =
            object : CustomTarget<Bitmap>(targetSize.width, targetSize.height) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Once the subscriber has disposed, for example after take(1) has cut the
                    // stream, the bitmap is no longer emitted.
                    if (!emitter.isDisposed) {
                        emitter.onNext(resource)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // No-op, the resource has already been cleared externally
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (!emitter.isDisposed) {
                        emitter.onError(IOException("Failed to load image"))
                    }
                }
            }
        // Nothing is emitted until Glide calls the listener target above; dontAnimate drops any
        // transition.
        Glide.with(context).`as`(Bitmap::class.java).load(uri).dontAnimate().into(listener)

        emitter.setDisposable(Disposable.fromAction {
            // clear() may only be called on main thread
            Handler(Looper.getMainLooper()).post {
                Glide.with(context).clear(listener)
            }
        })
    }
}
