/*
 * Shows a card pill with a title, an optional icon and tap handling, all taken from a bound view
 * model. The model is kept in a BehaviorRelay, so it can be assigned before or after the view is
 * attached. The subscriptions made on attach first replay the current model and then follow later
 * assignments. Each subscription is bound to the view's lifecycle through rxlifecycle, and each
 * one uses the binding made in onFinishInflate.
 */
package com.renlabex.education.android.ui.dashboard.create

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.databinding.CreateDialogPillBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable

internal class CreateDialogPillView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attributeSet, defStyleAttr) {

    private lateinit var binding: CreateDialogPillBinding

    /**
     * The relay starts with an empty Optional, so it always holds a value and the getter's
     * non-null assertion holds.
     */
    private val viewModelRelay: BehaviorRelay<Optional<CreateDialogPillViewModel>> =
        BehaviorRelay.createDefault(Optional.empty())
    /**
     * This is a stream of set models only, so assigning null sends nothing to the subscribers
     * below. The last title and icon stay on screen.
     */
    private val viewModelObservable: Observable<CreateDialogPillViewModel> =
        viewModelRelay.filterNull()

    /**
     * Reading the property returns the relay's current model. Assigning it pushes the new model
     * into the relay, and attached subscribers then redraw.
     */
    var viewModel: CreateDialogPillViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(viewModel) {
            viewModelRelay.accept(viewModel.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The binding is created here because the subscriptions made on attach write to its views.
        binding = CreateDialogPillBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModelObservable
            .map { it.titleResId }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { binding.title.setText(it) }

        viewModelObservable
            .map { it.iconResId.toOptional() }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                val iconResId = it.unwrap()
                if (iconResId != null) {
                    binding.icon.isVisible = true
                    binding.icon.setImageResource(iconResId)
                } else {
                    // isGone also removes the icon from the layout, so the title takes the freed
                    // space.
                    binding.icon.isGone = true
                }
            }

        clicks()
            .bindToLifecycle(this)
            .subscribe {
                // The model is read at tap time. If no model is set, the tap is ignored.
                viewModel?.tapped()
            }
    }
}
