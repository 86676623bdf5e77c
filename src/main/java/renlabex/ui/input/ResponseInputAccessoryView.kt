/*
 * Bottom input bar that places a left button container, a text container and a right button
 * container in one row, capped at the theme's single-column width and centered. The view model
 * goes into a relay, and each child subscribes to its own part of it, so setting viewModel rebinds
 * all three children. Measuring sizes both button containers first and gives the text container
 * exactly what is left. The view is also the transition delegate its children use to animate
 * layout changes.
 */
package renlabex.ui.input

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.jakewharton.rxrelay3.BehaviorRelay
import java.util.Optional
import kotlin.math.max
import renlabex.R
import renlabex.ui.AttrUtils
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull

class ResponseInputAccessoryView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr), ResponseInputTransitionDelegate {

    // Starts with an empty Optional so the getter's `value!!` always has a value; BehaviorRelay
    // replays the latest model to each child that subscribes.
    private val viewModelRelay =
        BehaviorRelay.createDefault<Optional<ResponseInputAccessoryViewModel>>(Optional.empty())
    // Turns the Optional stream into a stream of the model itself, which each child maps to its
    // own sub-model.
    private val viewModelObservable = viewModelRelay.filterNull()

    // Reads back null while unset; assigning null stores an empty Optional.
    var viewModel: ResponseInputAccessoryViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    private val maxWidth =
        AttrUtils.resolveDimensionPixelSize(R.attr.maxSingleColumnWidth, context)

    // Used as space both above and below the text container when measuring, but only as a bottom
    // offset in layout.
    private val textContainerMarginBottom: Int

    private val leftInputContainerView: ResponseInputContainerView

    private val rightInputContainerView: ResponseInputContainerView

    private val textContainerView: ResponseInputTextContainerView

    init {
        // Background color
        val outValue = TypedValue()
        // The attribute must reference a color resource, since its resourceId is what gets
        // resolved as a color.
        context.theme.resolveAttribute(R.attr.toolbarColor, outValue, true)
        setBackgroundColor(ContextCompat.getColor(context, outValue.resourceId))

        textContainerMarginBottom = context.resources.getDimensionPixelSize(R
            .dimen.response_input_text_container_margin_bottom)

        // Each child gets this view as its ResponseInputTransitionDelegate.
        val delegate = this

        leftInputContainerView = ResponseInputContainerView(
            context,
            attrs,
            0,
            delegate,
            viewModelObservable.map { it.leftInputContainerViewModel }
        )
        this.addView(leftInputContainerView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        rightInputContainerView = ResponseInputContainerView(
            context,
            attrs,
            0,
            delegate,
            viewModelObservable.map { it.rightInputContainerViewModel }
        )
        this.addView(rightInputContainerView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        textContainerView = ResponseInputTextContainerView(
            context,
            attrs,
            0,
            delegate,
            viewModelObservable.map { it.textContainerViewModel }
        )
        // Width 0 is a placeholder; onMeasure always gives the text container an exact width.
        this.addView(textContainerView, 0, LayoutParams.WRAP_CONTENT)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val preferredWidth = MeasureSpec.getSize(widthMeasureSpec)

        // The cap includes padding: with width 1000, maxWidth 600 and padding 16 per side, the row
        // content gets 568.
        val maxAvailableWidth = if (preferredWidth > maxWidth)
            maxWidth - paddingLeft - paddingRight
        else
            preferredWidth - paddingLeft - paddingRight
        val availableHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom

        leftInputContainerView.measure(
            MeasureSpec.makeMeasureSpec(maxAvailableWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST)
        )

        rightInputContainerView.measure(
            MeasureSpec.makeMeasureSpec(maxAvailableWidth, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST)
        )

        // Continuing that example, buttons of 100 and 120 leave the text container exactly 348.
        val availableWidthForTextView =
            maxAvailableWidth - (leftInputContainerView.measuredWidth + rightInputContainerView.measuredWidth)

        textContainerView.measure(
            MeasureSpec.makeMeasureSpec(availableWidthForTextView, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(
                availableHeight - textContainerMarginBottom * 2,
                MeasureSpec.AT_MOST
            )
        )

        // Height is the tallest child plus padding, with the text container counted with its
        // margin on both sides.
        val contentHeight = max(
            max(leftInputContainerView.measuredHeight, rightInputContainerView.measuredHeight),
            textContainerView.measuredHeight + textContainerMarginBottom * 2
        ) + paddingTop + paddingBottom
        // Width is always the spec size, even when the content is narrower, so onLayout can center
        // the capped row.
        setMeasuredDimension(preferredWidth, contentHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Centers the capped row: width 1000, maxWidth 600 and padding 16 give 216, so the left
        // buttons run 216–316, the text 316–664 and the right buttons 664–784, leaving 216 on the
        // right too.
        val leftOffset = if (measuredWidth > maxWidth) {
            (measuredWidth - maxWidth) / 2 + paddingLeft
        } else {
            paddingLeft
        }
        // All children are aligned to the bottom padding edge, so a taller text field grows the
        // bar upward.
        val bottom = measuredHeight - paddingBottom
        val leftWidth = leftInputContainerView.measuredWidth
        val leftHeight = leftInputContainerView.measuredHeight
        val rightWidth = rightInputContainerView.measuredWidth
        val rightHeight = rightInputContainerView.measuredHeight
        val textWidth = textContainerView.measuredWidth
        val textHeight = textContainerView.measuredHeight

        val buttonSpace = leftOffset + leftWidth
        leftInputContainerView.layout(leftOffset, bottom - leftHeight, buttonSpace, bottom)

        // The text container's bottom sits textContainerMarginBottom above the shared bottom edge.
        val rightMostPoint = bottom - textContainerMarginBottom
        val textEnd = buttonSpace + textWidth
        textContainerView.layout(
            buttonSpace,
            rightMostPoint - textHeight,
            textEnd,
            rightMostPoint
        )

        rightInputContainerView.layout(
            textEnd,
            bottom - rightHeight,
            textEnd + rightWidth,
            bottom
        )
    }

    // 200 ms, also the duration of the transition started below.
    override fun transitionDuration() = 200L

    // Animates the whole parent so the bar's siblings move with it; the parent must be a
    // ViewGroup.
    override fun beginDelayedTransition() {
        TransitionManager.beginDelayedTransition(
            parent as ViewGroup,
            AutoTransition().apply {
                ordering = TransitionSet.ORDERING_TOGETHER
                duration = transitionDuration()
                // Children of RecyclerViews are excluded from the transition.
                excludeChildren(RecyclerView::class.java, true)
            }
        )
    }
}
