/*
 * Lays out the show's cells from ShowAdapter in a two-span grid: half-size media take one span and
 * every other cell takes both. The current view model sits in a relay that starts empty. The
 * background-colour decoration and the scroll-to-destination subscription read it through
 * filterNull. A second decoration computes insets that centre content within maxSingleColumnWidth
 * and caches each result on the view's tag. The background decoration is attached and detached
 * with the window.
 */
package renlabex.ui.show

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.Optional
import kotlin.math.max
import renlabex.R
import renlabex.ui.base.CommonRecyclerView
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

internal class ShowRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CommonRecyclerView(context, attrs, defStyleAttr) {

  val adapter = ShowAdapter()

  private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<BaseShowViewModel>())
  private val viewModelObservable = viewModelRelay.filterNull()

  /**
   * Reading before any assignment fails on the non-null assertions, because the relay starts with
   * an empty Optional.
   */
  var viewModel: BaseShowViewModel
    get() = viewModelRelay.value!!.unwrap()!!
    set(value) = viewModelRelay.accept(value.toOptional())

  private val backgroundColorItemDecoration = ShowBackgroundColorItemDecoration(context, adapter, this, viewModelObservable)

  init {
    val maxSingleColumnWidth = context.resources.getDimensionPixelSize(R.dimen.max_single_column_width)
    val interItemPadding = context.resources.getDimensionPixelSize(R.dimen.editor_inter_item_padding)
    val horizontalPaddingPhone = context.resources.getDimensionPixelSize(R.dimen.show_horizontal_padding_phone)
    val horizontalPaddingTablet = context.resources.getDimensionPixelSize(R.dimen.show_horizontal_padding_tablet)
    val horizontalPaddingTabletOffset = context.resources.getDimensionPixelOffset(R.dimen.show_horizontal_padding_tablet_offset)
    val layoutManager = GridLayoutManager(context, 2).also { this.layoutManager = it }
    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
      override fun getSpanSize(position: Int): Int {
        val viewModel = adapter.getItem(position)
        return if (viewModel is Media && viewModel.viewModel.halfSize) 1 else 2
      }
    }
    // Hands the same ShowAdapter to RecyclerView, so getItem in the span and offset code matches
    // the bound rows.
    super.adapter = adapter

    clipChildren = false

    this.addItemDecoration(backgroundColorItemDecoration)
    this.addItemDecoration(object : RecyclerView.ItemDecoration() {

      // Keeps at most one posted invalidation pending while the parent still has zero width.
      private var pendingInvalidation = false

      override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val tablet = parent.width > maxSingleColumnWidth
        val horizontalPadding = if (tablet) horizontalPaddingTablet else horizontalPaddingPhone

        if (parent.width == 0) {
          // The parent has no width yet; recompute the offsets once it has been laid out.
          if (!pendingInvalidation) {
            pendingInvalidation = true
            // Reposts itself until the parent is outside a layout pass, then clears the flag so a
            // later zero-width pass can schedule again.
            fun invalidate() {
              parent.post {
                if (parent.isComputingLayout) {
                  // We can't call invalidateItemDecorations from inside a layout:
                  invalidate()
                } else {
                  pendingInvalidation = false
                  parent.invalidateItemDecorations()
                }
              }
            }

            invalidate()
          }
        } else {
          val adapterPosition = parent.getChildAdapterPosition(view)
          if (adapterPosition != RecyclerView.NO_POSITION) {
            val viewModel = adapter.getItem(adapterPosition)

            // Half the width beyond the single-column maximum, e.g. width 1000 and max 600 give
            // 200, so padding is 216 with horizontal padding 16; width 400 gives -100, so padding
            // falls back to 16 and a Hairline gets 0.
            val outerPadding = ((parent.width.toFloat() - maxSingleColumnWidth) / 2f).toInt()

            val padding = when (viewModel) {
              is Hairline -> max(0, outerPadding) // Draw at the edge of the content.
              else -> max(outerPadding + horizontalPadding, horizontalPadding)
            }

            when {
              // Checked before the general Media branch. Span 0 is the left column, so the outer
              // padding goes on the outside and half the gap on the inside, and two halves add up
              // to interItemPadding.
              viewModel is Media && viewModel.viewModel.halfSize -> {

                val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
                val spanIndex = layoutParams.spanIndex
                outRect.left = if (spanIndex == 0) padding else (interItemPadding / 2)
                outRect.right = if (spanIndex == 0) (interItemPadding / 2) else padding
              }

              // A phone Hairline matches no branch and keeps the zero insets RecyclerView passes
              // in.
              viewModel is Text || viewModel is Media || viewModel is ValvoLia || viewModel is Padding || viewModel is Document || viewModel is LinkedPost || viewModel is TappableText ||
                  viewModel is CategoryTag || viewModel is ListMediaView || (viewModel is Hairline && tablet) -> {
                outRect.left = padding
                outRect.right = padding
              }

              (viewModel is User || viewModel is SectionHeader || viewModel is ResponseReaction || viewModel is Response) && tablet -> {
                // On tablets these cells sit wider than the content column by the offset on each
                // side.
                outRect.left = padding - horizontalPaddingTabletOffset
                outRect.right = padding - horizontalPaddingTabletOffset
              }
            }

            when (viewModel) {
              is Text, is Media -> outRect.bottom = interItemPadding
              else -> {}
            }

            // Stores a copy, because outRect is reused. Views without an adapter position reuse
            // the last cached insets.
            view.tag = Rect(outRect)
          } else {
            (view.tag as? Rect)?.let { outRect.set(it) }
          }
        }
      }
    })
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    backgroundColorItemDecoration.attach()

    // switchMap drops the previous model's stream. A diffId that matches no item causes no scroll.
    viewModelObservable.switchMap { it.scrollToDestinationDiffIdObservable }
        .bindToLifecycle(this)
        .subscribe { diffId -> (0 until adapter.itemCount).firstOrNull { adapter.getItem(it).diffId == diffId }?.let { smoothScrollToPosition(it) } }
  }

  override fun onDetachedFromWindow() {
    backgroundColorItemDecoration.detach()
    super.onDetachedFromWindow()
  }
}
