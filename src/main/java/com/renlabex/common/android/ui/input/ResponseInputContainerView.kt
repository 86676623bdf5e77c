/*
 * A frame layout that shows a row of input-media buttons next to a collapse button, driven by an
 * observable of container view models. Once attached, it uses switchMap so only the latest
 * container model supplies the media list and the show flag. Each list rebuilds and binds the
 * buttons, and each show flag animates the buttons and the collapse icon. The collapseVisible
 * field, written in setInputMediaVisible and read in onMeasure, pins the width to the collapse
 * icon while collapsed. Collapse clicks are forwarded to the container model's collapseParent.
 */
package com.renlabex.common.android.ui.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatFrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding4.view.clicks
import com.renlabex.common.android.R
import com.renlabex.common.android.databinding.ResponseInputContainerBinding
import com.renlabex.common.android.ui.menu.showPopupMenu
import com.renlabex.common.android.utility.ViewUtils
import com.renlabex.common.android.utility.extension.unwrap
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.LinkedList

class ResponseInputContainerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val transitionDelegate: ResponseInputTransitionDelegate,
    private val viewModelObservable: Observable<ResponseInputContainerViewModel>
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    private val binding: ResponseInputContainerBinding =
        ResponseInputContainerBinding.inflate(LayoutInflater.from(context), this)

    init {
        val horizontalPadding = context.resources.getDimensionPixelSize(
            R.dimen.response_input_horizontal_padding
        )
        // Padding is set only on the left and right; top and bottom stay at zero.
        setPadding(horizontalPadding, 0, horizontalPadding, 0)

        minimumWidth = context.resources.getDimensionPixelSize(R.dimen.response_input_min_width)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // These subscriptions are made in onAttachedToWindow and bound to this view with
        // bindToLifecycle.
        viewModelObservable
            .switchMap { it.inputMediaViewModelsObservable }
            .bindToLifecycle(this)
            .subscribe { setInputViewModels(it) }

        viewModelObservable
            .switchMap { it.showInputMediaObservable }
            .bindToLifecycle(this)
            .subscribe { setInputMediaVisible(it) }

        // Each click subscribes to viewModelObservable again and uses only its first value, so the
        // current model is reached only when the source replays its latest item.
        binding.collapse.clicks()
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { it.collapseParent() }
    }

    /**
     * Starts true, so the view measures at the collapsed width until the first show flag arrives.
     */
    private var collapseVisible = true

    /**
     * For example, a 24 px icon with 16 px padding on each side gives an exact width of 56 px,
     * whatever width the parent offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            // NOTE while collapsed the width is exactly the collapse icon plus padding.
            if (collapseVisible) MeasureSpec.makeMeasureSpec(
                binding.collapse.icon.intrinsicWidth + paddingLeft + paddingRight,
                MeasureSpec.EXACTLY
            ) else widthMeasureSpec,
            heightMeasureSpec
        )
    }

    /**
     * Pool of buttons passed to ViewUtils.prepareForScrappableCount together with the inputs group
     * and the button layout.
     */
    private val scrapInputMedia: MutableList<ForegroundImageView> = LinkedList<ForegroundImageView>()

    private fun setInputViewModels(viewModels: List<ResponseInputMediaViewModel>) {
        // Scrap all existing input buttons first, then prepare one button per view model.
        ViewUtils.prepareForScrappableCount(
            0,
            binding.inputs as ViewGroup,
            scrapInputMedia,
            R.layout.response_input_container_button
        )

        ViewUtils.prepareForScrappableCount(
            viewModels.size,
            binding.inputs as ViewGroup,
            scrapInputMedia,
            R.layout.response_input_container_button
        )

        // Now bind the actual view models to each input button.
        viewModels.forEachIndexed { index, viewModel ->
            val button = binding.inputs.getChildAt(index) as MaterialButton

            viewModel.drawableResObservable.bindToLifecycle(button)
                .subscribe { button.setIconResource(it.drawableResId) }

            // A click takes the first popup value. If the Optional holds a pair, the menu opens
            // with that menu model and resource id. Otherwise tapped() runs on the outer media
            // model, because the elvis sits outside the lambda that shadows viewModel.
            button.clicks().switchMap { viewModel.popupMenuViewModelObservable.take(1) }
                .bindToLifecycle(button)
                .subscribe {
                    it.unwrap()?.let { (viewModel, resId) ->
                        showPopupMenu(viewModel, button, resId)
                    } ?: viewModel.tapped()
                }

            viewModel.enabledObservable.bindToLifecycle(button)
                .subscribe { button.isEnabled = it }
        }
    }

    private fun setInputMediaVisible(visible: Boolean) {
        transitionDelegate.beginDelayedTransition()

        // NOTE in addition to the delayed transition we also move buttons left and right.
        binding.inputs.visibility = if (visible) View.VISIBLE else View.GONE
        // The slide runs only after layout, because child.left has no meaning before that. Showing
        // moves each child to its laid-out left, and hiding moves it to x = 0.
        if (ViewCompat.isLaidOut(binding.inputs)) {
            binding.inputs.children.forEach { child ->
                child.animate()
                    .x(if (visible) child.left.toFloat() else 0F)
                    .setDuration(transitionDelegate.transitionDuration())
                    .start()
            }
        }

        // The collapsed state drives the measured width in onMeasure.
        collapseVisible = !visible

        // With inputs present the collapse button keeps its space while hidden; without inputs it is
        // removed while the media is shown.
        if (binding.inputs.childCount > 0) {
            binding.collapse.visibility = if (visible) View.INVISIBLE else View.VISIBLE
        } else {
            binding.collapse.visibility = if (visible) View.GONE else View.VISIBLE
        }

        // The icon turns to 90 degrees while the media is shown and back to 0 when collapsed,
        // using the delegate's transition duration.
        binding.collapse.animate()
            .rotation(if (visible) 90F else 0F)
            .setDuration(transitionDelegate.transitionDuration())
            .start()
    }
}
