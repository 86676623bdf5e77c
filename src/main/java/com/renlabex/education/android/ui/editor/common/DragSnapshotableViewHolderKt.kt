/*
 * Renders a view into a bitmap of its own width and height for use as a drag snapshot, choosing
 * the drawing path by platform version.
 */
@file:JvmName("DragSnapshotableViewHolderKt")

package com.renlabex.education.android.ui.editor.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.os.Build
import android.view.View

val View.dragSnapshot: Bitmap
    get() {
        // On Android P and later the view is recorded into a Picture and the bitmap is made from
        // that recording.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val picture = Picture()
            picture.beginRecording(
                width, height
            ).run {
                draw(this)
                picture.endRecording()
            }

            Bitmap.createBitmap(picture)
        } else {
            // Older versions draw straight into a new ARGB_8888 bitmap; this throws if the view
            // has zero width or height.
            Bitmap.createBitmap(
                width, height, Bitmap.Config.ARGB_8888
            ).also { bitmap ->
                draw(Canvas(bitmap))
            }
        }
    }
