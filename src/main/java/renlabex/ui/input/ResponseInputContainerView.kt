/*
 * Shows a row of input buttons next to a collapse button and keeps both in step with a stream of
 * container view models. Once attached, it follows the latest model's button list and show flag.
 * Each new list rebinds the buttons in setInputViewModels. Each flag change runs
 * setInputMediaVisible, which sets collapseVisible for onMeasure and animates the buttons and the
 * collapse icon. Subscriptions are bound to this view or to each button.
 */
package renlabex.ui.input

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatFrameLayout
import androidx.core.view.ViewCompat
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding4.view.clicks
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.LinkedList
import renlabex.R
import renlabex.databinding.ResponseInputContainerBinding
import renlabex.ui.ScrapHeap
import renlabex.ui.menu.showPopupMenu
import renlabex.utility.extension.unwrap

class ResponseInputContainerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val transitionDelegate: ResponseInputTransitionDelegate,
    private val viewModelObservable: Observable<ResponseInputContainerViewModel>
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    private val binding: ResponseInputContainerBinding

    // Keeps the button's default icon tint while the tint override is active
    private var defaultMaterialButtonIconTint: ColorStateList? = null

    private val scrapInputMedia: MutableList<ForegroundImageView> = LinkedList()

    private var collapseVisible = true

    init {
        val resources = context.resources
        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.response_input_horizontal_padding)
        setPadding(horizontalPadding, 0, horizontalPadding, 0)

        minimumWidth = resources.getDimensionPixelSize(R.dimen.response_input_min_width)

        binding = ResponseInputContainerBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the old model's stream when a new model arrives, so only the latest
        // model drives the buttons.
        viewModelObservable.switchMap { it.inputMediaViewModelsObservable }
            .bindToLifecycle(this)
            .subscribe { setInputViewModels(it) }

        viewModelObservable.switchMap { it.showInputMediaObservable }
            .bindToLifecycle(this)
            .subscribe { setInputMediaVisible(it) }

        // Each click takes the current model only once, so one tap calls collapseParent once.
        binding.collapse.clicks()
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { it.collapseParent() }
    }

    // While the collapse button shows, the width is fixed to its icon plus padding
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, a 24px icon with 16px padding on each side gives an exact width of 56px;
        // otherwise the parent's spec passes through unchanged.
        val newWidthMeasureSpec = if (collapseVisible) {
            MeasureSpec.makeMeasureSpec(
                binding.collapse.icon.intrinsicWidth + paddingLeft + paddingRight,
                MeasureSpec.EXACTLY
            )
        } else {
            widthMeasureSpec
        }

        super.onMeasure(newWidthMeasureSpec, heightMeasureSpec)
    }

    private fun setInputViewModels(viewModels: List<ResponseInputMediaViewModel>) {
        // Running the zero count first means the count for viewModels.size is prepared from an
        // empty state, not from the previous list's count.
        ScrapHeap.prepareForCount(
            0,
            binding.inputs, scrapInputMedia, R.layout.response_input_container_button
        )
        ScrapHeap.prepareForCount(
            viewModels.size,
            binding.inputs, scrapInputMedia, R.layout.response_input_container_button
        )

        for ((index, viewModel) in viewModels.withIndex()) {

            // Assumes the first viewModels.size children are MaterialButtons; a child of any other
            // type throws ClassCastException here.
            val view = binding.inputs.getChildAt(index) as MaterialButton

            viewModel.drawableResObservable
                .bindToLifecycle(view)
                .subscribe {
                    view.setIconResource(it.drawableResId)
                }

            // Each click reads the menu value once: if it is present, the menu opens on this
            // button with the pair's Int; if it is empty, tapped is called.
            view.clicks()
                .switchMap { viewModel.popupMenuViewModelObservable.take(1) }
                .bindToLifecycle(view)
                .subscribe { viewModelOptional ->
                    viewModelOptional.unwrap()?.let {
                        it.first.showPopupMenu(view, it.second)
                    } ?: viewModel.tapped()
                }

            viewModel.enabledObservable
                .bindToLifecycle(view)
                .subscribe { view.isEnabled = it }

            viewModel.disableIconTintOverrideObservable
                .bindToLifecycle(view)
                .subscribe {
                    // The saved tint is one field shared by every button, taken from the first
                    // button overridden and not replaced afterwards.
                    if (it) {
                        defaultMaterialButtonIconTint = defaultMaterialButtonIconTint
                            ?: view.iconTint

                        view.iconTint = null
                    } else {
                        // Restores only while the tint is still null, so a tint set in the
                        // meantime is kept.
                        view.iconTint = view.iconTint ?: defaultMaterialButtonIconTint
                    }
                }
        }
    }

    private fun setInputMediaVisible(visible: Boolean) {
        transitionDelegate.beginDelayedTransition()

        val inputMedia = binding.inputs

        val collapse = binding.collapse

        inputMedia.visibility = if (visible) View.VISIBLE else View.GONE

        // Child left positions only hold real values after layout, so before that the buttons are
        // not animated.
        if (ViewCompat.isLaidOut(inputMedia)) {
            for (index in 0 until inputMedia.childCount) {
                val view = inputMedia.getChildAt(index)

                // Buttons slide back to their laid-out x when shown and to x 0 when hidden.
                view.animate()
                    .x(if (visible) view.left.toFloat() else 0f)
                    .setDuration(transitionDelegate.transitionDuration())
                    .start()
            }
        }

        collapseVisible = !visible

        // With buttons present, INVISIBLE keeps the collapse button's space; with none, GONE frees
        // it.
        if (inputMedia.childCount > 0) {
            collapse.visibility = if (visible) View.INVISIBLE else View.VISIBLE
        } else {
            collapse.visibility = if (visible) View.GONE else View.VISIBLE
        }

        // Turned 90 degrees while the inputs show, and back to 0 when they hide.
        collapse.animate()
            .rotation(if (visible) 90f else 0f)
            .setDuration(transitionDelegate.transitionDuration())
            .start()
    }
}
