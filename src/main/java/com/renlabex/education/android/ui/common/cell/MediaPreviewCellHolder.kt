/*
 * Binds a media preview view model to its cell and supplies a bitmap of the cell's container for
 * drag and drop. The snapshot is cached and reused until clearSnapshot resets it.
 */
package com.renlabex.education.android.ui.common.cell

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renlabex.common.android.ui.cell.CommonViewHolder
import com.renlabex.common.android.ui.cell.CommonViewHolderConstructor
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.editor.common.DragSnapshotableViewHolder
import com.renlabex.education.android.ui.editor.common.getDragSnapshot

open class MediaPreviewCellHolder(itemView: View) : CommonViewHolder<MediaPreviewViewModel>(itemView), DragSnapshotableViewHolder {
    /**
     * The cast requires the item view to be a MediaPreviewCell.
     */
    override fun onBind(item: MediaPreviewViewModel) {
        (itemView as MediaPreviewCell).viewModel = item
    }

    private var currentSnapshot: Bitmap? = null

    override fun snapshot(fillColor: Int?): Bitmap {
        // Returns the cached bitmap, so later calls do not see changes to the cell until
        // clearSnapshot runs.
        currentSnapshot?.let { return it }

        val cell = itemView as MediaPreviewCell
        val snapshot = cell.binding.container.getDragSnapshot()
        currentSnapshot = snapshot
        return snapshot
    }

    override fun clearSnapshot(recycleBitmap: Boolean) {
        // Pass false while the bitmap is still in use elsewhere, because a recycled bitmap can no
        // longer be drawn.
        if (recycleBitmap) { currentSnapshot?.recycle() }
        currentSnapshot = null
    }

    companion object : CommonViewHolderConstructor<MediaPreviewViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<MediaPreviewViewModel> =
            MediaPreviewCellHolder(layoutInflater.inflate(R.layout.media_preview, parent, false))
    }
}
