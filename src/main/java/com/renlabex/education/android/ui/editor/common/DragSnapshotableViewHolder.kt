package com.renlabex.education.android.ui.editor.common

import android.graphics.Bitmap

/**
 * View holder that can render itself to a bitmap while dragged.
 */
interface DragSnapshotableViewHolder {
    /**
     * Frees the held snapshot; recycleBitmap says whether its bitmap is recycled too.
     */
    fun clearSnapshot(recycleBitmap: Boolean)

    /**
     * Generate a snapshot (bitmap) of the given view holder. If fillColor is not null, the
     * snapshot's background will be filled with the given color, so there's no transparency.
     */
    fun snapshot(fillColor: Int?): Bitmap

    /**
     * Some DragSnapshotableViewHolder render outside their bounds (for example to render a shadow)
     * When calculating a snapshots positioning and the extension is needed then this function
     * should return how far beyond bounds the view is rendered, specified in fractions of a pixel.
     * I.E. View renders 10% beyond its left side. then extensionBeyondBounds would be
     * 0.1f
     */
    val extensionBeyondBounds get() : Float = 0.0f
}
