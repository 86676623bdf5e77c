/*
 * Lays out channel editor cells in a vertical list, using one adapter typed to ChannelEditorCell
 * and an item decoration that sets margins for each cell kind. On screens wider than the max
 * column width, the decoration centres content in that column. It also adds top spacing that
 * depends on the cell type. Offsets need the parent's width, so while the width is 0 the
 * decoration schedules a later redraw of the decorations instead. Each computed rect is stored in
 * the child view's tag, and that rect is reused whenever the child's adapter position cannot be
 * found.
 */
package renlabex.ui.editor.channel

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import renlabex.R
import renlabex.ui.base.CommonRecyclerView
import renlabex.ui.cell.CommonAdapter
import renlabex.ui.editor.channel.ChannelEditorCell.Document
import renlabex.ui.editor.channel.ChannelEditorCell.Hairline
import renlabex.ui.editor.channel.ChannelEditorCell.Media
import renlabex.ui.editor.channel.ChannelEditorCell.Tag
import renlabex.ui.editor.channel.ChannelEditorCell.Text
import renlabex.ui.editor.channel.ChannelEditorCell.UserSelect

class ChannelEditorRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonRecyclerView(context, attrs, defStyleAttr) {

    /**
     * Callers supply the cells through this adapter; the decoration reads items back from the same
     * instance by adapter position.
     */
    val cellAdapter = CommonAdapter(ChannelEditorCell::class.java, null)

    init {
        layoutManager = LinearLayoutManager(context)
        clipChildren = false
        super.setAdapter(cellAdapter)

        val maxWidth = context.resources.getDimensionPixelSize(R.dimen.max_single_column_width)
        val interItemPadding = context.resources.getDimensionPixelSize(R.dimen.editor_inter_item_padding)
        val horizontalPadding =
            context.resources.getDimensionPixelSize(R.dimen.editor_no_blocks_horizontal_padding)

        addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Shared by every getItemOffsets call, so only one retry chain is running at any time,
            // however many children are measured while the width is 0.
            private var pendingInvalidation = false

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Before the first measure the width is 0, so the rect is left as passed in and
                // another pass is scheduled.
                if (parent.width == 0) {
                    if (!pendingInvalidation) {
                        fun invalidate() {
                            // Posting defers the work until after the current pass. If a layout is
                            // still running, the post repeats on the next frame; otherwise the
                            // flag is cleared and the decorations are invalidated, which triggers
                            // a new layout with the real width.
                            parent.post {
                                if (parent.isComputingLayout) {
                                    // This attempt to force layout was unsuccessful. Retry the next frame:
                                    invalidate()
                                } else {
                                    pendingInvalidation = false
                                    parent.invalidateItemDecorations()
                                }
                            }
                        }
                        pendingInvalidation = true
                        invalidate()
                    }
                } else {
                    // NO_POSITION can occur while items are being added, removed or rebound.
                    val position = parent.getChildAdapterPosition(view)
                    if (position != NO_POSITION) {
                        val item: ChannelEditorCell? = cellAdapter.getItem(position)
                        // With a width of 1200 and a maxWidth of 800, both sides get max(200,
                        // padding). With a width of 600, (600 - 800) / 2 gives -100, so the
                        // padding wins; Hairline cells get 0 there and span the full width.
                        val horizontalOffset = Math.max(
                            ((parent.width - maxWidth) / 2f).toInt(),
                            if (item is Hairline) 0 else horizontalPadding
                        )

                        // UserSelect cells always get zero side margins, so they span the full
                        // width and ignore the centring.
                        when (item) {
                            is UserSelect -> {
                                outRect.left = 0
                                outRect.right = 0
                            }
                            else -> {
                                outRect.left = horizontalOffset
                                outRect.right = horizontalOffset
                            }
                        }

                        // Media, Document, Text and unresolved (null) items get the full top gap,
                        // and Tag cells get half of it through integer division, so 15 becomes 7.
                        // All other cells keep a top offset of 0.
                        when (item) {
                            is Media, is Document, is Text, null -> {
                                outRect.top = interItemPadding
                            }
                            is Tag -> {
                                outRect.top = interItemPadding / 2
                            }
                            else -> Unit
                        }

                        // Cache outRect for later as the width value is not available until after a layout
                        // has been run.
                        view.tag = Rect(outRect)
                    } else {
                        // Apply cached outRect because adapter position is not yet available
                        (view.tag as? Rect)?.let { outRect.set(it) }
                    }
                }
            }
        })
    }
}
