/*
 * Renders a view into a new bitmap at its current width and height, for use as a drag image.
 */
package renlabex.ui.editor.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.os.Build
import android.view.View

val View.dragSnapshot: Bitmap
    get() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val pic = Picture()
            val canvas = pic.beginRecording(width, height)
            this.draw(canvas)
            pic.endRecording()
            Bitmap.createBitmap(pic)
        } else {
            // Older versions draw straight into a mutable ARGB_8888 bitmap, which throws if the
            // view has zero width or height.
            Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888).also { bmp ->
                val canvas = Canvas(bmp)
                this.draw(canvas)
            }
        }
