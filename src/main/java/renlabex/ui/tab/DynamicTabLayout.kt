package renlabex.ui.tab

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.R.styleable.TextAppearance
import androidx.appcompat.R.styleable.TextAppearance_android_textSize
import com.google.android.material.R
import com.google.android.material.tabs.TabLayout
import java.lang.reflect.Field
import timber.log.Timber

/**
 * A [TabLayout] which dynamically adjusts its own layout mode based on whether or not its tabs
 * would overflow should they be displayed with the default text size.
 */
class DynamicTabLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.tabStyle,
) : TabLayout(context, attrs, defStyleAttr) {

  /**
   * The [Int] representing the pixel size read from the theme's `textAppearanceTitleSmall`.
   */
  private val defaultTabTextSize: Int

  /**
   * Falls back to a text size of 0 when the theme's title appearance sets no text size, which
   * makes every approximated width 0 and keeps the layout in MODE_FIXED.
   */
  init {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(R.attr.textAppearanceTitleSmall, typedValue, true)

    val a =
      context.theme.obtainStyledAttributes(typedValue.resourceId, TextAppearance)
    defaultTabTextSize =
      try {
        a.getDimensionPixelSize(TextAppearance_android_textSize, 0)
      } finally {
        a.recycle()
      }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Force an initial measurement with MODE_FIXED
    if (tabMode != MODE_FIXED) {
      tabMode = MODE_FIXED
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    // Measured widths are only meaningful after a MODE_FIXED pass, so the check always starts from
    // fixed tab widths.
    val approximateLayoutMode = approximateLayoutMode()

    // Re-measure if the approximated layout mode differs from the current one
    if (approximateLayoutMode != tabMode) {
      tabMode = approximateLayoutMode
      // Measures a second time so the children are laid out for the chosen mode, not for the
      // forced fixed one.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }

  /**
   * Attempt to approximate the way this [TabLayout] will measure and layout its tabs for the
   * current measured size.
   *
   * @return The mode in which child tabs would be displayed with the default measurement rules if
   *   the first line of their text were drawn with the default text size.
   */
  @TabLayout.Mode
  fun approximateLayoutMode(): Int {
    var shouldScroll = false

    for (i in 0 until tabCount) {
      val tab = getTabAt(i) ?: continue
      val tabView = tab.view ?: continue
      // Tabs whose text view can't be reached, whether through reflection or because it hasn't
      // been laid out, are skipped, and they never force scrolling.
      val tabTextView = textView?.get(tabView) as? TextView ?: continue

      val tabViewParent = tabTextView.parent as? View ?: continue
      // Available width is the text container's width less the tab's horizontal padding.
      val tabMeasuredWidth = tabViewParent.measuredWidth - tabView.paddingLeft - tabView.paddingRight
      val tabTextLayout = tabTextView.layout ?: continue
      val approximatedLineWidth =
        approximateLineWidth(
          tabTextLayout,
          0,
          defaultTabTextSize.toFloat(),
        )
      // One overflowing tab is enough to make the whole layout scroll.
      if (approximatedLineWidth > tabMeasuredWidth) {
        shouldScroll = true
        break
      }
    }

    return if (shouldScroll) MODE_SCROLLABLE else MODE_FIXED
  }

  /**
   * Scales the measured width linearly by the ratio of sizes, e.g. 120px at 16px text drawn at
   * 14px gives 105px.
   */
  private fun approximateLineWidth(layout: Layout, line: Int, textSize: Float): Float =
    layout.getLineWidth(line) * (textSize / layout.paint.textSize)

  companion object {
    // A reference to the private [TabLayout.TabView] class' `textView` property
    private val textView: Field? =
      try {
        // Reflection on a private member; a failure leaves this null, and then every tab is
        // skipped and the mode stays fixed.
        val tabViewTextView = TabLayout.TabView::class.java.getDeclaredField("textView")
        tabViewTextView.isAccessible = true
        tabViewTextView
      } catch (e: Throwable) {
        Timber.e(e, "Failed to make text view an accessible field")
        null
      }
  }
}
