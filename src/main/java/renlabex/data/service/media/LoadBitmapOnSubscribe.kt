/*
 * Turns Glide's callback-based image loading into an RxJava Observable of Bitmap. Subscribing
 * starts a Glide load of uri into a CustomTarget sized to targetSize. The target's callbacks feed
 * the emitter, sending a bitmap on success or an IOException on failure. The emitter never calls
 * onComplete, so after a bitmap the stream stays open until it is disposed. Disposal clears the
 * target on the main thread, which cancels the request and lets Glide release the resource.
 */
package renlabex.data.service.media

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

internal class LoadBitmapOnSubscribe(
    private val context: Context,
    private val uri: Uri,
    private val targetSize: Size,
) : ObservableOnSubscribe<Bitmap> {

    override fun subscribe(emitter: ObservableEmitter<Bitmap>) {

        // Passing a fixed width and height makes Glide decode at that size instead of measuring a
        // view.
        val target: CustomTarget<Bitmap> = object : CustomTarget<Bitmap>(
            targetSize.width,
            targetSize.height,
        ) {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?,
            ) {
                // Glide callbacks can still arrive after disposal, before the posted clear has
                // run; this check drops them.
                if (!emitter.isDisposed) {
                    emitter.onNext(resource)
                }
            }

            // A failure ends the stream with IOException, and Glide's error drawable is discarded.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                if (!emitter.isDisposed) {
                    emitter.onError(IOException("Failed to load image"))
                }
            }

            // This target keeps no reference to the bitmap, so there is nothing to release here.
            override fun onLoadCleared(placeholder: Drawable?) {
                // Do nothing
            }
        }

        // `as` is quoted because it is a Kotlin keyword; it asks Glide for a decoded Bitmap, and
        // dontAnimate skips any transition.
        Glide
            .with(context)
            .`as`(Bitmap::class.java)
            .load(uri)
            .dontAnimate()
            .into(target)

        // Unregister target when observable is disposed.
        emitter.setDisposable(
            Disposable.fromAction {
                // Disposal can happen on any thread. Posting to the main looper makes the clear
                // always run on the main thread.
                Handler(Looper.getMainLooper()).post {
                    Glide.with(context).clear(target)
                }
            }
        )
    }
}
