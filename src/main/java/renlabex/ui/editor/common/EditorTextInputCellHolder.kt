/*
 * Binds an editor text view model to its inflated cell and renders that cell's text view into a
 * bitmap for drag previews. The bitmap is padded on every side by a dimension resource and filled
 * with the given color or the theme's colorOnPrimary. It is cached until clearSnapshot runs, so
 * repeated calls return the same bitmap even after the text changes.
 */
package renlabex.ui.editor.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Picture
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.withSave
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.utility.extension.resolveColorAttr

class EditorTextInputCellHolder(itemView: View) : CommonViewHolder<EditorTextInputViewModel>(itemView),
    DragSnapshotableViewHolder {

    /**
     * Read once on first use from the view's resources.
     */
    private val extendedSnapshotBoundsSize: Float by lazy(LazyThreadSafetyMode.NONE) {
        itemView.context.resources.getDimension(R.dimen.editor_text_extend_beyound_bounds)
    }

    /**
     * The layout root must be an EditorTextInputCell, or this cast throws.
     */
    override fun onBind(item: EditorTextInputViewModel) {
        (itemView as EditorTextInputCell).viewModel = item
    }

    override val extensionBeyondBounds: Float get() = this.extendedSnapshotBoundsSize

    private var currentSnapshot: Bitmap? = null

    override fun snapshot(fillColor: Int?): Bitmap {
        currentSnapshot?.let {
            return it
        }

        val bitmap = with(itemView as EditorTextInputCell) {
            val text = binding.text
            // The padding counts once per side. For example, 300-px-wide text with 12.5 px of
            // padding gives 300 + 25 = 325 px, and the doubled value is truncated to an int.
            val bitmapWidth = text.width + (extendedSnapshotBoundsSize * 2).toInt()
            val bitmapHeight = text.height + (extendedSnapshotBoundsSize * 2).toInt()

            // From API 28 the drawing is recorded into a Picture and a bitmap is made from it.
            // Earlier versions draw directly into a new ARGB_8888 bitmap.
            if (Build.VERSION.SDK_INT >= 28) {
                val picture = Picture()
                val bitmapCanvas = picture.beginRecording(bitmapWidth, bitmapHeight)

                drawSnapshot(fillColor, this, this@EditorTextInputCellHolder, text, bitmapCanvas)

                picture.endRecording()
                Bitmap.createBitmap(picture)
            } else {
                val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                drawSnapshot(fillColor, this, this@EditorTextInputCellHolder, text, Canvas(bitmap))
                bitmap
            }
        }

        currentSnapshot = bitmap
        return bitmap
    }

    /**
     * Without recycling, the old bitmap stays usable for anyone still holding it. In both cases
     * the cache is emptied, so the next snapshot call draws again.
     */
    override fun clearSnapshot(recycleBitmap: Boolean) {
        if (recycleBitmap) {
            currentSnapshot?.recycle()
        }

        currentSnapshot = null
    }

    companion object : CommonViewHolderConstructor<EditorTextInputViewModel> {

        override fun newInstance(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): CommonViewHolder<EditorTextInputViewModel> {
            val editorTextInputCell =
                layoutInflater.inflate(R.layout.editor_input, parent, false)

            return EditorTextInputCellHolder(editorTextInputCell)
        }

        /**
         * Fills the whole canvas, padding included, then draws the text view shifted by the
         * padding so equal margins surround it.
         */
        private fun drawSnapshot(fillColor: Int?, editorTextInputCell: EditorTextInputCell,
        editorTextInputCellHolder: EditorTextInputCellHolder, text: EditorEditText, bitmapCanvas: Canvas) {
            val whitePaint = Paint().apply {
                color = fillColor ?: editorTextInputCell.context.resolveColorAttr(com.google.android.material.R.attr.colorOnPrimary)
            }
            bitmapCanvas.drawRect(Rect(0, 0, bitmapCanvas.width, bitmapCanvas.height), whitePaint)

            val translateX = editorTextInputCellHolder.extendedSnapshotBoundsSize
            val translateY = editorTextInputCellHolder.extendedSnapshotBoundsSize

            bitmapCanvas.withSave {
                bitmapCanvas.translate(translateX, translateY)
                text.draw(bitmapCanvas)
            }
        }
    }
}
