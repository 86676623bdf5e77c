/*
 * Shows the cells of a ShowAdapter in a two-span grid, where half-size Media cells take one span
 * and every other cell takes both. The current view model is held in a BehaviorRelay; setting
 * viewModel pushes into it, and both the background colour decoration and the
 * scroll-to-destination subscription read it through viewModelObservable. A second decoration
 * computes each cell's insets, centring content once the view is wider than
 * max_single_column_width. It stores every computed Rect in the view's tag so that views without
 * an adapter position can reuse it. The background decoration is attached when the view is
 * attached to the window and detached before the view leaves it.
 */
package com.renlabex.education.android.ui.show

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.base.CommonRecyclerView
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import kotlin.math.max

class ShowRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CommonRecyclerView(context, attrs, defStyleAttr) {

    private val adapter = ShowAdapter()

    /**
     * The relay starts out empty, so viewModel reads null until it is set. Because BehaviorRelay
     * replays its latest value, subscriptions made on attach still see a view model that was set
     * earlier.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<BaseShowViewModel>>(Optional.empty())

    /**
     * Subscribers to this stream get plain BaseShowViewModel values rather than Optionals.
     */
    private val viewModelObservable: Observable<BaseShowViewModel> = viewModelRelay.filterNull()

    private val backgroundColorItemDecoration: ShowBackgroundColorItemDecoration

    init {
        // Each row has two spans, so a pair of half-size Media cells sits side by side and any
        // other cell fills a whole row.
        layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val cell = adapter.getItem(position)
                    return if (cell is Media && cell.viewModel.halfSize) {
                        1
                    } else {
                        2
                    }
                }
            }
        }
        super.setAdapter(adapter)
        // Lets children draw outside their own bounds within this view.
        clipChildren = false

        // This decoration shares this view's adapter and view model stream, and its attach and
        // detach are driven by the window callbacks below.
        backgroundColorItemDecoration = ShowBackgroundColorItemDecoration(
            context = context,
            adapter = adapter,
            recyclerView = this,
            viewModelObservable = viewModelObservable,
        )
        addItemDecoration(backgroundColorItemDecoration)

        // maxWidth also works as the tablet threshold: any parent wider than it counts as a tablet
        // in getItemOffsets.
        val maxWidth: Int = context.resources.getDimensionPixelSize(R.dimen.max_single_column_width)
        val interItemPadding: Int = context.resources.getDimensionPixelSize(R.dimen.editor_inter_item_padding)
        val horizontalPaddingPhone: Int = context.resources.getDimensionPixelSize(R.dimen.show_horizontal_padding_phone)
        val horizontalPaddingTablet: Int = context.resources.getDimensionPixelSize(R.dimen.show_horizontal_padding_tablet)
        val horizontalPaddingTabletOffset: Int = context.resources.getDimensionPixelOffset(R.dimen.show_horizontal_padding_tablet_offset)

        addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Ensures that at most one invalidation runnable is queued while the width is still
            // zero.
            var pendingInvalidation = false

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val isTablet = parent.width > maxWidth
                val horizontalPadding = if (isTablet) {
                    horizontalPaddingTablet
                } else {
                    horizontalPaddingPhone
                }

                // No offsets can be computed before layout has given the view a width. A posted
                // runnable re-invalidates the decorations later, and it reposts itself while
                // layout is still running, because RecyclerView does not allow
                // invalidateItemDecorations during layout.
                if (parent.width == 0) {
                    fun postInvalidate(): Boolean {
                        return parent.post {
                            if (parent.isComputingLayout) {
                                postInvalidate()
                            } else {
                                pendingInvalidation = false
                                parent.invalidateItemDecorations()
                            }
                        }
                    }
                    if (!pendingInvalidation) {
                        pendingInvalidation = true
                        postInvalidate()
                    }
                    return
                }

                // Views without an adapter position reuse the offsets stored in their tag
                val adapterPosition = parent.getChildAdapterPosition(view)
                // If the tag holds no Rect, the method returns and leaves outRect as it arrived.
                if (adapterPosition == RecyclerView.NO_POSITION) return outRect.set(view.tag as? Rect ?: return)

                val cell = adapter.getItem(adapterPosition)

                // For example, with a width of 1200, a maxWidth of 800 and padding of 24, extra is
                // 200 and spacing is 224. With a width of 400, extra is -200, so spacing falls
                // back to 24 and a Hairline gets 0.
                val extra = ((parent.width - maxWidth) / 2f).toInt()
                val spacing = if (cell is Hairline) {
                    max(0, extra)
                } else {
                    max(extra + horizontalPadding, horizontalPadding)
                }

                when {
                    // A cell in the left span (spanIndex 0) gets outer spacing on its left and
                    // half the inter-item padding on its right, and the right span gets the mirror
                    // image, so the gap between the two cells totals interItemPadding.
                    cell is Media && cell.viewModel.halfSize -> {
                        val spanIndex = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
                        outRect.left = if (spanIndex == 0) spacing else interItemPadding / 2
                        outRect.right = if (spanIndex == 0) interItemPadding / 2 else spacing
                    }
                    cell is Text -> {
                        outRect.left = spacing
                        outRect.right = spacing
                    }
                    cell is Media -> {
                        outRect.left = spacing
                        outRect.right = spacing
                    }
                    cell is ValvoLia -> {
                        outRect.left = spacing
                        outRect.right = spacing
                    }
                    cell is Padding -> {
                        outRect.left = spacing
                        outRect.right = spacing
                    }
                    cell is Document -> {
                        outRect.left = spacing
                        outRect.right = spacing
                    }
                    cell is LinkedPost -> {
                        outRect.left = spacing
                        outRect.right = spacing
                    }
                    cell is TappableText -> {
                        outRect.left = spacing
                        outRect.right = spacing
                    }
                    cell is CategoryTag -> {
                        outRect.left = spacing
                        outRect.right = spacing
                    }
                    cell is ListMediaView -> {
                        outRect.left = spacing
                        outRect.right = spacing
                    }
                    // On phones, hairlines get no horizontal inset and so run edge to edge.
                    cell is Hairline && !isTablet -> {}
                    cell is Hairline -> {
                        outRect.left = spacing
                        outRect.right = spacing
                    }
                    // On tablets, these four cell types are inset by horizontalPaddingTabletOffset
                    // less than the others. On phones no branch matches them, so their left and
                    // right keep the values they arrived with.
                    cell is User && isTablet -> {
                        outRect.left = spacing - horizontalPaddingTabletOffset
                        outRect.right = spacing - horizontalPaddingTabletOffset
                    }
                    cell is SectionHeader && isTablet -> {
                        outRect.left = spacing - horizontalPaddingTabletOffset
                        outRect.right = spacing - horizontalPaddingTabletOffset
                    }
                    cell is ResponseReaction && isTablet -> {
                        outRect.left = spacing - horizontalPaddingTabletOffset
                        outRect.right = spacing - horizontalPaddingTabletOffset
                    }
                    cell is Response && isTablet -> {
                        outRect.left = spacing - horizontalPaddingTabletOffset
                        outRect.right = spacing - horizontalPaddingTabletOffset
                    }
                }

                // Only Text and Media cells get a bottom gap.
                when (cell) {
                    is Text -> outRect.bottom = interItemPadding
                    is Media -> outRect.bottom = interItemPadding
                    else -> {}
                }

                // A copy is stored, so later writes into outRect leave the saved offsets
                // unchanged.
                view.tag = Rect(outRect)
            }
        })
    }

    /**
     * switchMap drops the previous view model's scroll stream whenever a new one is set. For each
     * identifier, a linear search finds the first item with that diffId and smooth-scrolls to it,
     * and nothing happens if no item matches.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        backgroundColorItemDecoration.attach()
        viewModelObservable
            .switchMap { it.scrollToDestinationDiffIdObservable }
            .bindToLifecycle(this)
            .subscribe { identifier ->
                val position = (0 until adapter.itemCount).firstOrNull {
                    adapter.getItem(it).diffId == identifier
                }
                if (position != null) smoothScrollToPosition(position)
            }
    }

    /**
     * The decoration is detached before the superclass handles the detach.
     */
    override fun onDetachedFromWindow() {
        backgroundColorItemDecoration.detach()
        super.onDetachedFromWindow()
    }

    /**
     * Returns the concrete ShowAdapter type, so callers get it without a cast.
     */
    override fun getAdapter(): ShowAdapter {
        return adapter
    }

    /**
     * The getter unwraps the relay's current value, and the setter pushes into the relay, which
     * re-emits to both subscribers of viewModelObservable.
     */
    var viewModel: BaseShowViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

}
