/*
 * Binds a MediaPreviewViewModel to its MediaPreviewCell item view and hands out a bitmap of the
 * cell's container for dragging. The casts require the inflated media_preview root to be a
 * MediaPreviewCell.
 */
package renlabex.ui.common.cell

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import renlabex.R
import renlabex.ui.cell.CommonViewHolder
import renlabex.ui.cell.CommonViewHolderConstructor
import renlabex.ui.editor.common.DragSnapshotableViewHolder
import renlabex.ui.editor.common.dragSnapshot

internal open class MediaPreviewCellHolder(itemView: View) : CommonViewHolder<MediaPreviewViewModel>(itemView),
    DragSnapshotableViewHolder {

    private var currentSnapshot: Bitmap? = null

    override fun onBind(item: MediaPreviewViewModel) {
        (itemView as MediaPreviewCell).viewModel = item
    }

    override fun snapshot(fillColor: Int?): Bitmap {
        // The first call captures and caches the bitmap; later calls return that same bitmap until
        // clearSnapshot runs.
        return currentSnapshot ?: (itemView as MediaPreviewCell).binding.container.dragSnapshot.also { currentSnapshot = it }
    }

    override fun clearSnapshot(recycleBitmap: Boolean) {
        // The cache is cleared either way, so the next snapshot call captures afresh.
        if (recycleBitmap) {
            currentSnapshot?.recycle()
        }

        currentSnapshot = null
    }

    companion object : CommonViewHolderConstructor<MediaPreviewViewModel> {
        override fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): CommonViewHolder<MediaPreviewViewModel> {
            // attachToRoot is false: the parent supplies layout params and the list adds the view
            // itself.
            val itemView = layoutInflater.inflate(R.layout.media_preview, parent, false)
            return MediaPreviewCellHolder(itemView)
        }
    }
}
