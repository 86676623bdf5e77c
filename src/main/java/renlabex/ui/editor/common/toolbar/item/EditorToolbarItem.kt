/*
 * Shows a toolbar button whose icon, label, tint and enabled state follow whichever view model is
 * currently set, and forwards taps to it. Setting viewModel pushes into a relay, and each attach
 * to the window subscribes to the newest model's streams and updates the button. Every
 * subscription is bound to the view's lifecycle. Inflation must finish before attach, because the
 * binding is only created in onFinishInflate.
 */
package renlabex.ui.editor.common.toolbar.item

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.databinding.EditorToolbarItemBinding
import renlabex.ui.editor.common.toolbar.item.viewmodel.EditorToolbarItemViewModel
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class EditorToolbarItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: EditorToolbarItemBinding

    /**
     * The relay starts with an empty Optional, so the getter returns null until a view model is
     * assigned.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<EditorToolbarItemViewModel>>(Optional.empty())
    private val viewModelObservable: Observable<EditorToolbarItemViewModel> = viewModelRelay.filterNull()

    var viewModel: EditorToolbarItemViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(viewModel) {
            viewModelRelay.accept(viewModel.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // onAttachedToWindow reads this binding, so attaching a view that was never inflated would
        // throw on the lateinit field.
        binding = EditorToolbarItemBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val view = this
        val button = binding.button

        // switchMap drops the previous model's stream when a new model is set, so an old model
        // cannot overwrite the icon.
        viewModelObservable
            .switchMap { it.iconObservable }
            .distinctUntilChanged()
            .bindToLifecycle(view)
            .subscribe { drawableResId -> button.icon = drawableResId.unwrap()?.let { id -> context.getDrawable(id) } }

        viewModelObservable
            .switchMap { it.labelObservable }
            .distinctUntilChanged()
            .bindToLifecycle(view)
            .subscribe { stringResId -> button.setText(stringResId.unwrap()) }

        // The model is kept alongside each selected value so the unselected tint comes from that
        // same model.
        viewModelObservable
            .switchMap { viewModel -> viewModel.selectedObservable.map { Pair(viewModel, it) } }
            .bindToLifecycle(view)
            .subscribe { (viewModel, selected) -> button.setIconTintResource(if (selected) R.color.brand else viewModel.tintColorNormal) }

        viewModelObservable
            .switchMap { it.enabledObservable }
            .bindToLifecycle(view)
            .subscribe { enabled -> button.isEnabled = enabled }

        // The current model is read at tap time, so a tap with no model set does nothing.
        button.clicks()
            .bindToLifecycle(view)
            .subscribe { viewModel?.tapped() }
    }
}
