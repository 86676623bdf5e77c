/*
 * Paints a rounded card with a shadow behind a RecyclerView's content and fills it with a color
 * taken from the latest view model. attach subscribes to the view model stream and switches to
 * each new model's background color stream. Every distinct color goes through the color setter,
 * which adjusts it for night mode and updates paint, and then the list is invalidated so onDraw
 * repaints. onDraw takes the card's top from the first visible ContentStart item and its bottom
 * from the last visible Text, Media or ContentEnd item. detach disposes the subscription and
 * clears the color, and a later attach resumes it.
 */
package renlabex.ui.show

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import renlabex.R
import renlabex.ui.cell.ColorInt
import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.CommonAdapter
import renlabex.utility.extension.colorByUpdatingHSB
import renlabex.utility.extension.screenWithColor
import renlabex.utility.extension.unwrap
import renlabex.utility.view.isNightMode

/**
 * Draws the content card with its shadow and fills it with the view model's background color.
 */
class ShowBackgroundColorItemDecoration(
  private val context: Context,
  private val adapter: CommonAdapter<ShowCell>,
  private val recyclerView: RecyclerView,
  private val viewModelObservable: Observable<BaseShowViewModel>
) : RecyclerView.ItemDecoration() {
  private val paint = Paint()
  private val shadowPaint = Paint()
  private val path = Path()

  private val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.show_content_corner_radius).toFloat()
  /**
   * Path reads these as x/y pairs for the top-left, top-right, bottom-right and bottom-left
   * corners, so only the top two corners are rounded.
   */
  private val cornerRadii = floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f)
  private val shadowRadius = context.resources.getDimensionPixelSize(R.dimen.show_content_shadow_radius).toFloat()

  /**
   * Above this parent width the card is capped and centered, with a shadow.
   */
  private val maxWidth = context.resources.getDimensionPixelSize(R.dimen.max_single_column_width)

  private val topInset = context.resources.getDimensionPixelSize(R.dimen.show_background_view_top_inset)

  private val fill = context.getColor(R.color.content_fill_color)
  /**
   * Keeps the fill's RGB but zeroes its alpha, so a null color leaves paint fully transparent.
   */
  private val transparentFill = fill.and(0x00FFFFFF)
  private val shadowColor = context.getColor(R.color.content_shadow_color)
  private val clearColor = context.getColor(R.color.story_decorator_clear_color)

  private var disposable: Disposable? = null

  /**
   * Holds the color after the setter adjusts it, so onDraw sees the night-mode result.
   */
  @androidx.annotation.ColorInt
  private var color: Int? = null
    set(value) {
      // In night mode any color other than fill is recolored through colorByUpdatingHSB (s 0.6, b
      // 0.15) and screened onto fill. Outside night mode, or for null, the value is stored
      // unchanged.
      @androidx.annotation.ColorInt val nextColor = if (value != null && context.isNightMode()) {
        if (value == fill) { fill } else {
          fill.screenWithColor(value.colorByUpdatingHSB(s = 0.6f, b = 0.15f))
        }
      } else value

      field = nextColor

      paint.color = nextColor ?: transparentFill
    }

  init {
    with(shadowPaint) {
      isAntiAlias = true
      style = Paint.Style.FILL
      color = fill
      // With a zero offset the shadow spreads evenly on all sides of the card.
      setShadowLayer(shadowRadius, 0f, 0f, shadowColor)
    }
  }

  fun attach() {
    // Disposing first makes a repeated attach replace the subscription instead of stacking a
    // second one.
    disposable?.dispose()
    // switchMap drops the previous model's color stream when a new model arrives, and
    // distinctUntilChanged skips repeated values so an unchanged color causes no redraw.
    disposable = viewModelObservable
        .switchMap { it.backgroundColorObservable }
        .distinctUntilChanged()
        .subscribe {
          color = when (val colorSource = it.unwrap()) {
            is ColorInt -> colorSource.colorInt
            is ColorRes -> ContextCompat.getColor(context, colorSource.colorResId)
            null -> null
          }

          // The decoration only paints during a RecyclerView draw, so a new color needs an
          // explicit invalidate.
          recyclerView.invalidate()
        }
  }

  fun detach() {
    disposable?.dispose()
    // Resets paint to the transparent fill, so draws after detach paint no color fill.
    color = null
  }

  override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    parent.layoutManager?.also { layoutManager ->
      val cardSideMargin: Float = (parent.width.toFloat() - maxWidth) / 2f
      val isCapped = parent.width.toFloat() > maxWidth
      // Any non-zero alpha counts, so 0x80FF0000 is drawn but 0x00FF0000 is not.
      val isOpaqueColor = color.let { it != null && it.and(0xFF000000.toInt()) != 0 }

      // On a narrow screen without a visible color there is neither a shadow nor a fill to draw.
      if (!isCapped && !isOpaqueColor) return@also

      val viewsWithPos = (0 until layoutManager.childCount).map { layoutManager.getChildAt(it)!! }
          .map { view -> view to parent.getChildAdapterPosition(view) }

      //  Give up when a view before the content start has no adapter position
      val contentStart = viewsWithPos
          .firstOrNull { (_, pos) -> pos == RecyclerView.NO_POSITION || adapter.getItem(pos) is ContentStart }

      // If the first matching view has no adapter position, this frame draws nothing. If no
      // ContentStart is visible, contentStart is null and drawing goes on.
      if (contentStart?.second == RecyclerView.NO_POSITION) return

      val contentStartView = contentStart?.first

      // Off screen, the top moves cornerRadius above the view, so the rounded corners fall outside
      // the visible area.
      val cardTop =
          if (contentStartView != null) {
            contentStartView.top.toFloat()
          } else {
            //  contentStartView is not on screen.
            // Just extend above the screen.
            -cornerRadius
          }

      // Scanning from the bottom, the last visible Text, Media or ContentEnd item decides where
      // the fill ends.
      val cardContentEndView: View? = viewsWithPos.reversed()
          .firstOrNull { (_, pos) ->
            pos != RecyclerView.NO_POSITION &&
                adapter.getItem(pos).let { it is Text || it is Media || it is ContentEnd }
          }
          ?.first

      val contentEndBottom =
          if (cardContentEndView != null) {
            parent.getChildAdapterPosition(cardContentEndView)
                .let { adapter.getItem(it) }
                .let {
                  // A ContentEnd view ends the card at its bottom. A Text or Media view means the
                  // content goes on below the screen. Int.MIN_VALUE marks that no fill is drawn.
                  when (it) {
                    is ContentEnd -> cardContentEndView.bottom
                    is Media, is Text -> parent.height //  Stretch to bottom of screen
                    else -> Int.MIN_VALUE // Not visible
                  }
                }
          } else {
            Int.MIN_VALUE
          }

      val cardRight = parent.width.toFloat() - cardSideMargin

      // When capped, the shadow always runs from cardTop to the parent's bottom, while the fill
      // stops at contentEndBottom.
      if (isCapped) {
        //  Erase the entire view so that the shadow is not overlapped/doubled
        if (clearColor != 0) {
          // A clearColor of 0 is skipped, because drawing it in the default blend mode would
          // change nothing.
          canvas.drawColor(clearColor)
        }

        //  Draw the empty shadow
        with (path) {
          addRoundRect(cardSideMargin, cardTop, cardRight, parent.height.toFloat(), cornerRadii, Path.Direction.CW)
          canvas.drawPath(this, shadowPaint)
        }

        //  Draw the opaque color on top
        if (contentEndBottom != Int.MIN_VALUE && isOpaqueColor) {
          with (path) {
            // Rewinding drops the shadow rectangle, so the fill path holds only the content-height
            // rectangle.
            rewind()
            addRoundRect(cardSideMargin, cardTop, cardRight, contentEndBottom.toFloat(), cornerRadii, Path.Direction.CW)
            canvas.drawPath(this, paint)
          }
        }

        //  Clean up path
        path.reset()
      } else if (contentEndBottom != Int.MIN_VALUE && isOpaqueColor) {
        //  Not capped, but the non-transparent color needs to be drawn
        canvas.drawRect(cardSideMargin, cardTop, cardRight, contentEndBottom.toFloat(), paint)
      }
    }
  }

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    // Uses the same width test as isCapped in onDraw, so only capped layouts get the top inset.
    if (parent.width > maxWidth) {
      //  Inset the first item, also while its position is changing.
      parent.getChildViewHolder(view)?.run {
        if (absoluteAdapterPosition == 0 || oldPosition == 0) {
          outRect.top = topInset
        }
      }
    }
  }
}
