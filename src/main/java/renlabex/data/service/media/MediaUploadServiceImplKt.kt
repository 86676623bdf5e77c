/*
 * Runs a block on the main thread: right away when called there, otherwise posted to the main
 * looper.
 */
@file:JvmName("MediaUploadServiceImplKt")

package renlabex.data.service.media

import android.os.Handler
import android.os.Looper

internal fun runOnMain(execute: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        execute()
    } else {
        Handler(Looper.getMainLooper()).post(execute)
    }
}
