/*
 * Renders an EditorToolbarItemViewModel as a toolbar button, showing its icon, label, selection
 * tint and enabled state and passing clicks back to tapped(). The model sits in a BehaviorRelay,
 * so it can be set before or after the view is attached and the latest value is replayed. Each
 * subscription switchMaps to the current model's streams, so assigning a new model drops the old
 * model's streams. All subscriptions are bound to the view's lifecycle.
 */
package com.renlabex.education.android.ui.editor.common.toolbar.item

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.EditorToolbarItemBinding
import com.renlabex.education.android.ui.editor.common.toolbar.item.viewmodel.EditorToolbarItemViewModel
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class EditorToolbarItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set in onFinishInflate, so the view must be inflated before it is attached, or
     * onAttachedToWindow throws.
     */
    private lateinit var binding: EditorToolbarItemBinding

    /**
     * Starts empty rather than unset, so the getter's !! always has a value to unwrap.
     */
    private val viewModelRelay = BehaviorRelay
        .createDefault<Optional<EditorToolbarItemViewModel>>(Optional.empty())

    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: EditorToolbarItemViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            // Null is wrapped as an empty Optional because RxJava 3 relays reject null values.
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = EditorToolbarItemBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val button = binding.button

        // An empty icon id unwraps to null and clears the icon.
        viewModelObservable
            .switchMap { viewModel -> viewModel.iconObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { iconId -> button.icon = iconId.map { id -> context.getDrawable(id) }.unwrap() }

        viewModelObservable
            .switchMap { viewModel -> viewModel.labelObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { labelId -> button.text = labelId.unwrap() }

        // Selected items are tinted blue, others use the view model's normal tint
        viewModelObservable
            .switchMap { viewModel -> viewModel.selectedObservable.map { Pair(viewModel, it) } }
            .bindToLifecycle(this)
            .subscribe { (viewModel, selected) ->
                val tintResId = if (selected) R.color.education_blue else viewModel.tintColorNormal
                button.setIconTintResource(tintResId)
            }

        viewModelObservable
            .switchMap { viewModel -> viewModel.enabledObservable }
            .bindToLifecycle(this)
            .subscribe { enabled -> button.isEnabled = enabled }

        // The model is read at click time, so a click with no model set does nothing.
        button.clicks().bindToLifecycle(this)
            .subscribe { viewModel?.tapped() }
    }
}
