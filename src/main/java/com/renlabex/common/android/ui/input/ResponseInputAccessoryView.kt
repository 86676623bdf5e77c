/*
 * Lays out a single input row with a left container, a text container that takes the remaining
 * width, and a right container. The row is capped at a theme maximum width, centered, and aligned
 * to the bottom edge. One view model lives in a BehaviorRelay, and each child observes a mapped
 * stream of its own sub view model. Children call back through ResponseInputTransitionDelegate,
 * and this view runs a 200 ms AutoTransition on its parent.
 */
package com.renlabex.common.android.ui.input

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.R
import com.renlabex.common.android.utility.AttrUtils
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import kotlin.math.max

class ResponseInputAccessoryView @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyle: Int = 0
): ViewGroup(context, attrs, defStyle), ResponseInputTransitionDelegate {
    /**
     * The relay starts with an empty Optional, so the getter's value!! always has a value. Setting
     * null stores an empty Optional and reads back as null.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<ResponseInputAccessoryViewModel>>(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: ResponseInputAccessoryViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(viewModel) { viewModelRelay.accept(viewModel.toOptional()) }

    /**
     * The theme's single-column width cap is resolved once, at construction.
     */
    private val maxWidth = AttrUtils.resolveDimensionPixelSize(R.attr.maxSingleColumnWidth, context)
    private val textContainerMarginBottom = context.resources.getDimensionPixelSize(R.dimen.response_input_text_container_margin_bottom)

    private val leftInputContainerView = ResponseInputContainerView(context, attrs, delegate = this, viewModelObservable = viewModelObservable.map { it.leftInputContainerViewModel }).also {
        addView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }
    private val rightInputContainerView = ResponseInputContainerView(context, attrs, delegate = this, viewModelObservable = viewModelObservable.map { it.rightInputContainerViewModel }).also {
        addView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }
    /**
     * The text container is added with width 0 because onMeasure always gives it an exact width.
     */
    private val textContainerView = ResponseInputTextContainerView(context, attrs, delegate = this, viewModelObservable = viewModelObservable.map { it.textContainerViewModel }).also {
        addView(it, 0, LayoutParams.WRAP_CONTENT)
    }

    init {
        val resolvedTypedValue = TypedValue()
        // The attribute must resolve to a color resource, because the resourceId of the resolved
        // value is passed to getColor.
        context.theme.resolveAttribute(R.attr.toolbarColor, resolvedTypedValue, true)
        setBackgroundColor(ContextCompat.getColor(context, resolvedTypedValue.resourceId))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, a 1200 px spec with maxWidth 600 and 16 px padding on each side gives 568
        // px. A 400 px spec with the same padding gives 368 px.
        val availableWidth = if (View.MeasureSpec.getSize(widthMeasureSpec) > maxWidth) (maxWidth - paddingLeft) - paddingRight else (View.MeasureSpec.getSize(widthMeasureSpec) - paddingLeft) - paddingRight
        val availableHeight = (View.MeasureSpec.getSize(heightMeasureSpec) - paddingTop) - paddingBottom
        val intermediateMeasureSpecWidth = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST)
        val intermediateMeasureSpecHeight = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST)
        leftInputContainerView.measure(intermediateMeasureSpecWidth, intermediateMeasureSpecHeight)
        rightInputContainerView.measure(intermediateMeasureSpecWidth, intermediateMeasureSpecHeight)
        // The side containers are measured first, and the text container gets exactly what is
        // left. With 48 px sides and 568 px available, the text gets 472 px.
        val maxTextWidth = availableWidth - (leftInputContainerView.measuredWidth + rightInputContainerView.measuredWidth)
        // Twice the bottom margin is held back from the text container's height.
        val maxTextHeight = availableHeight - (textContainerMarginBottom * 2)
        textContainerView.measure(MeasureSpec.makeMeasureSpec(maxTextWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(maxTextHeight, MeasureSpec.AT_MOST))

        // The row is as tall as the tallest side container, or the text container plus two
        // margins, whichever is larger, plus vertical padding.
        val measuredHeight = max(max(leftInputContainerView.measuredHeight, rightInputContainerView.measuredHeight), textContainerView.measuredHeight + (textContainerMarginBottom * 2)) + paddingTop + paddingBottom

        // The full spec width is reported even above maxWidth, and onLayout centers the content
        // within it.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // When the view is wider than maxWidth, the content is centered. For example, 1200 px wide
        // with maxWidth 600 and 16 px left padding gives a start of 300 + 16 = 316.
        val left = if (measuredWidth > maxWidth) ((measuredWidth - maxWidth) / 2) + paddingLeft else paddingLeft
        // Children are aligned to the bottom padding edge, so a taller text container grows the row
        // upward.
        val bottom = measuredHeight - paddingBottom

        val leftWidth = leftInputContainerView.measuredWidth
        val leftHeight = leftInputContainerView.measuredHeight
        val rightWidth = rightInputContainerView.measuredWidth
        val rightHeight = rightInputContainerView.measuredHeight
        val centerWidth = textContainerView.measuredWidth
        val centerHeight = textContainerView.measuredHeight

        leftInputContainerView.layout(
                left, bottom - leftHeight, left + leftWidth, bottom
        )

        // The text container sits one bottom margin above the shared bottom edge, while the side
        // containers touch it.
        val centerBottom = bottom - textContainerMarginBottom
        textContainerView.layout(
                left + leftWidth, centerBottom - centerHeight, left + leftWidth + centerWidth, centerBottom
        )

        rightInputContainerView.layout(
                left + leftWidth + centerWidth, bottom - rightHeight, left + leftWidth + centerWidth + rightWidth, bottom
        )
    }

    override fun beginDelayedTransition() {
        val autoTransition = AutoTransition().apply {
            ordering = AutoTransition.ORDERING_TOGETHER
            duration = transitionDuration()

            // Leave RecyclerView children out of the transition
            excludeChildren(RecyclerView::class.java, true)
        }

        // The transition starts on the parent, so sibling views that move when this row's height
        // changes animate as well.
        TransitionManager.beginDelayedTransition(parent as ViewGroup, autoTransition)
    }

    /**
     * The delegates use this same duration to time their own animations.
     */
    override fun transitionDuration(): Long = 200
}
