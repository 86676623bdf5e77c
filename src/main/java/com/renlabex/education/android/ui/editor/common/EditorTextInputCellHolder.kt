/*
 * Lets a text cell be rendered into a bitmap while it is dragged. The bitmap is larger than the
 * text field by a margin on every side. It is drawn once, cached, and returned again until
 * clearSnapshot drops it.
 */
package com.renlabex.education.android.ui.editor.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Picture
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.core.graphics.withTranslation

import com.google.android.material.R
import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.common.android.utility.extension.resolveColorAttr

/**
 * Binding hands the view model to the cell view; the snapshot members implement drag support.
 */
class EditorTextInputCellHolder(itemView: View) : CommonViewHolder<EditorTextInputViewModel>(itemView), DragSnapshotableViewHolder {

    override fun onBind(item: EditorTextInputViewModel) {
        with(itemView as EditorTextInputCell) {
            viewModel = item
        }
    }

    // The snapshot is cached and only wiped explicitly through clearSnapshot.
    private var currentSnapshot: Bitmap? = null

    /**
     * Read from resources on first use and reused after that, without synchronisation.
     */
    private val extendedSnapshotBoundsSize: Float by lazy(LazyThreadSafetyMode.NONE) {
        itemView.context.resources.getDimension(com.renlabex.education.android.R.dimen.editor_text_extend_beyound_bounds)
    }

    override fun getExtensionBeyondBounds(): Float {
        return extendedSnapshotBoundsSize
    }

    /**
     * A cached bitmap is returned as it is, even if a different fillColor is passed later.
     */
    override fun snapshot(@ColorInt fillColor: Int?): Bitmap {
        if (currentSnapshot != null) {
            return currentSnapshot!!
        }

        val self = (itemView as EditorTextInputCell)
        val underlyingEditText = self.binding.text
        // Adds the margin to both sides; for example, a 300px-wide field with an 8px margin gives
        // a 316px bitmap.
        val width = (underlyingEditText.width + 2 * extendedSnapshotBoundsSize).toInt()
        val height = (underlyingEditText.height + 2 * extendedSnapshotBoundsSize).toInt()

        val bitmap: Bitmap
        // From API 28 the drawing is recorded into a Picture and turned into a bitmap; older
        // versions draw straight into an ARGB_8888 bitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val picture = Picture()
            val canvas = picture.beginRecording(width, height)
            drawSnapshot(fillColor, self, this, underlyingEditText, canvas)
            picture.endRecording()
            bitmap = Bitmap.createBitmap(picture)
        } else {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawSnapshot(fillColor, self, this, underlyingEditText, canvas)
        }

        currentSnapshot = bitmap
        return bitmap
    }

    // Fills the backdrop, then draws the text offset by the extended bounds.
    private fun drawSnapshot(
        @ColorInt fillColor: Int?,
        self: EditorTextInputCell,
        holder: EditorTextInputCellHolder,
        underlyingEditText: EditorEditText,
        canvas: Canvas
    ) {
        // When no fill colour is given, the theme's colorOnPrimary is used.
        val backdrop = Paint().apply {
            color = fillColor ?: self.context.resolveColorAttr(R.attr.colorOnPrimary)
        }
        // Covers the whole canvas, margins included, so the text is never drawn over transparent
        // pixels.
        canvas.drawRect(Rect(0, 0, canvas.width, canvas.height), backdrop)

        val offset = holder.extendedSnapshotBoundsSize
        // Shifting by the margin on both axes centres the field inside the enlarged canvas.
        canvas.withTranslation(offset, offset) {
            underlyingEditText.draw(this)
        }
    }

    /**
     * Without recycling, the bitmap is only dropped from the cache, and any caller holding it
     * keeps a usable bitmap. The next snapshot call draws a new one.
     */
    override fun clearSnapshot(recycleBitmap: Boolean) {
        if (recycleBitmap) {
            currentSnapshot?.recycle()
        }
        currentSnapshot = null
    }

    companion object : CommonViewHolderConstructor<EditorTextInputViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<EditorTextInputViewModel> {
            return EditorTextInputCellHolder(layoutInflater.inflate(com.renlabex.education.android.R.layout.editor_input, parent, false))
        }
    }
}
