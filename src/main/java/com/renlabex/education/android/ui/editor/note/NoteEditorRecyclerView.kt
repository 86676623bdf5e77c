/*
 * Hosts the note editor's cells in a vertical list backed by its own adapter, and adds a
 * decoration that sets each cell's margins from the list width. Content is centred in a column no
 * wider than max_single_column_width, with a minimum side padding for most cells. Offsets are
 * cached on each view so they can be reused while the view is being removed.
 */
package com.renlabex.education.android.ui.editor.note

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.ui.base.CommonRecyclerView
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.education.android.R

class NoteEditorRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonRecyclerView(context, attrs, defStyleAttr) {

    private val noteAdapter = CommonAdapter<NoteEditorCell>()

    /**
     * Returns the private adapter typed to NoteEditorCell so callers get items without casting;
     * init installs this same instance.
     */
    override fun getAdapter(): CommonAdapter<NoteEditorCell> = noteAdapter

    init {
        layoutManager = LinearLayoutManager(context)
        super.setAdapter(noteAdapter)

        val maxWidth = context.resources.getDimensionPixelSize(R.dimen.max_single_column_width)
        val interItemPadding = context.resources.getDimensionPixelSize(R.dimen.editor_inter_item_padding)
        val pinnedHorizontalPadding = context.resources.getDimensionPixelSize(R.dimen.editor_no_blocks_horizontal_padding)

        addItemDecoration(object : RecyclerView.ItemDecoration() {

            // Set while a retry is posted, so repeated calls during a zero-width pass post only
            // one runnable.
            var pendingInvalidation = false

            override fun getItemOffsets(outRect: Rect,
                                        view: View,
                                        parent: RecyclerView,
                                        state: RecyclerView.State) {

                // the width can be zero here - skip the call and invalidate the decorations once it is known
                if (parent.width == 0) {
                    if (!pendingInvalidation) {
                        pendingInvalidation = true
                        parent.post(object : Runnable {
                            override fun run() {
                                // Invalidating decorations during a layout pass is not allowed, so the
                                // view is redrawn, the retry is posted again and the flag stays set
                                // until a later retry succeeds.
                                if (parent.isComputingLayout) {
                                    this@NoteEditorRecyclerView.postInvalidate()
                                    parent.post(this)
                                } else {
                                    pendingInvalidation = false
                                    parent.invalidateItemDecorations()
                                }
                            }
                        })
                    }
                    return
                }

                val adapterPosition = parent.getChildAdapterPosition(view)
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    // views being removed have no adapter position; reuse the offsets stored in their tag
                    (view.tag as? Rect)?.let { outRect.set(it) }
                    return
                }

                val model = noteAdapter.getItem(adapterPosition)

                // Half the spare width beyond maxWidth centres the column, but the result never
                // drops below the pinned padding, which is zero for Hairline. For example, width
                // 1200 and maxWidth 800 give 200, while width 600 gives -100, so the pinned
                // padding wins.
                val paddingUsedWhenSizeVariesBelowMax = Math.max(((parent.width.toFloat() - maxWidth.toFloat()) / 2f).toInt(), if (model is Hairline) 0 else pinnedHorizontalPadding)

                when (model) {
                    is ChildSelect -> {
                        // ChildSelect cells span the full width with no side margins, and no top
                        // offset is set for them here.
                        outRect.left = 0
                        outRect.right = 0
                    }
                    else -> {
                        outRect.left = paddingUsedWhenSizeVariesBelowMax
                        outRect.right = paddingUsedWhenSizeVariesBelowMax

                        // LinkedPost cells get half the gap above them. Hairline matches no
                        // branch, so its top offset stays at the zero RecyclerView resets it to.
                        when (model) {
                            is LinkedPost -> outRect.top = interItemPadding / 2
                            is Text -> outRect.top = interItemPadding
                            is Document -> outRect.top = interItemPadding
                            is Media -> outRect.top = interItemPadding
                            // A null item from the adapter is given the same full gap as a text
                            // cell.
                            null -> outRect.top = interItemPadding
                        }
                    }
                }

                // remember the offsets for when the view is being removed
                view.tag = Rect(outRect)
            }
        })
    }
}
