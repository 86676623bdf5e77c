/*
 * Measures the tabs in fixed mode first, then checks whether any tab's first label line, scaled to
 * the theme's small-title text size, is wider than the space its text container received. If one
 * is, it measures again in scrollable mode. Each tab's text view is read through a private field
 * found by reflection once per class; if that lookup fails, no tab is checked and the mode stays
 * fixed.
 */
package com.renlabex.common.android.ui.tab

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.google.android.material.R
import com.google.android.material.tabs.TabLayout
import java.lang.reflect.Field
import timber.log.Timber

class DynamicTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.tabStyle
) : TabLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Null when the field cannot be found or opened, which makes approximateLayoutMode skip
         * every tab.
         */
        private val textView: Field? = try {
            TabLayout.TabView::class.java
                .getDeclaredField("textView").apply {
                    isAccessible = true
                }
        } catch (throwable: Throwable) {
            Timber.e(throwable, "Failed to make text view an accessible field")
            null
        }
    }

    private val defaultTabTextSize: Int

    init {
        val value = TypedValue()
        context.theme.resolveAttribute(
            R.attr.textAppearanceTitleSmall,
            value, true
        )

        val array = context.theme.obtainStyledAttributes(
            value.resourceId,
            androidx.appcompat.R.styleable.TextAppearance
        )
        try {
            // Falls back to 0 when the appearance has no text size, so every label scales to zero
            // width.
            defaultTabTextSize = array.getDimensionPixelSize(
                androidx.appcompat.R.styleable.TextAppearance_android_textSize,
                0
            )
        } finally {
            array.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each pass starts from fixed mode so the measured widths come from the fixed layout. This
        // also lets a layout that was scrollable return to fixed.
        if (tabMode != MODE_FIXED) {
            tabMode = MODE_FIXED
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val approximateLayoutMode = approximateLayoutMode()
        // Measures a second time only when the check picks a different mode.
        if (approximateLayoutMode != tabMode) {
            tabMode = approximateLayoutMode
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun approximateLayoutMode(): Int {
        var isTooWide = false

        @Suppress("FINAL_UPPER_BOUND")
        loop@ for (tabIndex in 0 until tabCount) {
            val tab: Tab = getTabAt(tabIndex) ?: continue@loop
            val tabView: TabView = tab.view ?: continue@loop
            val textView = textView?.get(tabView)
            when (textView) {
                is TextView -> {
                    val viewGroup = textView.parent as? View ?: continue@loop
                    // The space available to the text is the container's measured width minus the
                    // tab view's horizontal padding.
                    val maxTabWidth = viewGroup.measuredWidth - tabView.paddingLeft - tabView.paddingRight

                    val layout = textView.layout
                    if (layout != null) {
                        val widthAtDefaultSize = approximateLineWidth(layout, 0, defaultTabTextSize.toFloat())
                        if (widthAtDefaultSize > maxTabWidth) {
                            isTooWide = true
                            break@loop
                        }
                    }
                }
            }
        }

        return if (isTooWide) MODE_SCROLLABLE else MODE_FIXED
    }

    private fun approximateLineWidth(layout: Layout, line: Int, textSize: Float): Float {
        // Scales the width by the ratio of the sizes. For example, 120 px drawn at 12 px becomes
        // 120 × 14 / 12 = 140 px at a 14 px default.
        return layout.getLineWidth(line) * (textSize / layout.paint.textSize)
    }
}
