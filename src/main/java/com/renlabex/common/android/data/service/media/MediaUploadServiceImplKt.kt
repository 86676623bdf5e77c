/*
 * Runs a block on the Android main thread, at once when already there and otherwise posted to the
 * main looper to run later.
 */
package com.renlabex.common.android.data.service.media

import android.os.Handler
import android.os.Looper

internal fun runOnMain(execute: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        execute()
    } else {
        Handler(Looper.getMainLooper()).post(execute)
    }
}
