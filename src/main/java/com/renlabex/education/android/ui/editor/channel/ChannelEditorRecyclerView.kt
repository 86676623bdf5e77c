/*
 * Sets up a vertical list for the channel editor's cells and spaces them with an item decoration.
 * The decoration looks up each view's item in channelAdapter by adapter position. It centres
 * content within max_single_column_width, with a minimum side padding, and adds top spacing that
 * depends on the cell type. It stores each result in the view's tag, so a view without a position
 * keeps its last offsets.
 */
package com.renlabex.education.android.ui.editor.channel

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlabex.common.android.ui.base.CommonRecyclerView
import com.renlabex.common.android.ui.cell.CommonAdapter
import com.renlabex.education.android.R

class ChannelEditorRecyclerView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : CommonRecyclerView(context, attrs, defStyleAttr) {
        // The decoration reads items from this adapter by adapter position, so it must be the
        // adapter attached below for positions to match.
        val channelAdapter: CommonAdapter<ChannelEditorCell> = CommonAdapter(ChannelEditorCell::class.java, null)

        init {
            layoutManager = LinearLayoutManager(context)

            // Children may draw outside their own bounds instead of being clipped by this view.
            clipChildren = false

            adapter = channelAdapter

            val maxWidth = resources.getDimensionPixelSize(R.dimen.max_single_column_width)
            val interItemPadding = resources.getDimensionPixelSize(R.dimen.editor_inter_item_padding)
            val horizontalMinPadding = resources.getDimensionPixelSize(R.dimen.editor_no_blocks_horizontal_padding)
            val decoration =
                object : RecyclerView.ItemDecoration() {
                    // Ensures at most one runnable is posted while the width is still zero.
                    private var pendingInvalidation = false

                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State,
                    ) {
                        // Width not known yet: back off and invalidate the decorations once
                        // layout has finished.
                        if (parent.width == 0) {
                            // The posted runnable runs after the current pass. If layout is still
                            // being computed it calls postInvalidate; otherwise it clears the flag
                            // and asks RecyclerView to recompute every item's offsets, which calls
                            // this method again.
                            if (!pendingInvalidation) {
                                pendingInvalidation = true
                                parent.post {
                                    if (parent.isComputingLayout) {
                                        postInvalidate()
                                    } else {
                                        pendingInvalidation = false
                                        parent.invalidateItemDecorations()
                                    }
                                }
                            }
                            return
                        }

                        // This is NO_POSITION for views whose adapter position is unknown, such as
                        // items being removed.
                        val position = parent.getChildAdapterPosition(view)

                        // No adapter position (e.g. removed items): reuse the offsets last
                        // computed for this view.
                        if (position == RecyclerView.NO_POSITION) {
                            (view.getTag() as? Rect)?.let { rect ->
                                outRect.set(rect)
                            }
                            return
                        }

                        // Check whether we're using a cell that wants to be full-bleed:
                        val pushCell = channelAdapter.getItem(position)
                        // Centres content at maxWidth. For example, width 1200 and maxWidth 800
                        // give (1200 - 800) / 2 = 200. Width 600 gives -100, which is raised to
                        // horizontalMinPadding, or to 0 for Hairline.
                        var innerPad =
                            ((parent.width - maxWidth) / 2f).toInt().coerceAtLeast(
                                // Hairline gets no minimum padding
                                if (pushCell is Hairline) 0 else horizontalMinPadding,
                            )

                        // UserSelect cells span the full width and get no top offset from this
                        // method.
                        if (pushCell is UserSelect) {
                            outRect.left = 0
                            outRect.right = 0
                        } else {
                            outRect.left = innerPad
                            outRect.right = innerPad

                            // Media, Document, Text and null items get the full gap above them,
                            // Tag gets half, and other types get none.
                            if (pushCell is Media || pushCell is Document || pushCell is Text || pushCell == null) {
                                outRect.top = interItemPadding
                            } else if (pushCell is Tag) {
                                outRect.top = interItemPadding / 2
                            }
                        }

                        // Save these offsets for reuse when the position is unknown
                        view.tag = Rect(outRect)
                    }
                }
            addItemDecoration(decoration)
        }
    }
