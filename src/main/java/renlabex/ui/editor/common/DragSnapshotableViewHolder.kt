/*
 * Contract for view holders that can render themselves into a bitmap while being dragged, and
 * release that bitmap afterwards.
 */
package renlabex.ui.editor.common

import android.graphics.Bitmap

interface DragSnapshotableViewHolder {
    fun snapshot(fillColor: Int?): Bitmap
    fun clearSnapshot(recycleBitmap: Boolean)

    /**
     * Implementers that draw outside their bounds override this; the default is no extension.
     */
    val extensionBeyondBounds: Float get() = 0f
}
