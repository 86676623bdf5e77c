/*
 * Shows one child row in a selector as a StandardCell whose content follows a view model kept in a
 * behavior relay. Setting cellViewModel hands the model to the base cell's viewModel and then
 * pushes it into the relay. While the cell is attached, two subscriptions follow the latest model:
 * one fades the cell when it is disabled, the other updates the avatar information badge and the
 * icon clipping. Both subscriptions end with the view lifecycle through bindToLifecycle. Because
 * of switchMap, a newly set model replaces the streams of the previous one.
 */
package com.renlabex.education.android.ui.userSelector.childSelector

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.StandardCell
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.databinding.ChildSelectorStandardCellBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

class ChildSelectorStandardCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StandardCell(context, attrs, defStyleAttr) {

    /**
     * Starts with an empty Optional, so the relay always has a value for the getter's non-null
     * assertion; cellViewModelObservable leaves out the empty case, so subscribers only ever
     * receive real models.
     */
    private val cellViewModelRelay = BehaviorRelay.createDefault(Optional.empty<ChildSelectorStandardCellViewModel>())
    private val cellViewModelObservable = cellViewModelRelay.filterNull()
    /**
     * Assigned in onFinishInflate; the badge subscription reads it, so any emission that arrives
     * before inflation finishes would throw UninitializedPropertyAccessException.
     */
    private lateinit var localBinding: ChildSelectorStandardCellBinding

    override fun onFinishInflate() {
        super.onFinishInflate()

        localBinding = ChildSelectorStandardCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the enabled stream of a replaced model, so only the current model sets
        // alpha: true gives 1, false gives 0.4.
        cellViewModelObservable
            .switchMap { it.enabledObservable }
            .bindToLifecycle(this)
            .subscribe { enabled ->
                alpha = if (enabled) 1f else .4f
            }


        // combineLatest first emits once the icon and color streams have each emitted, then emits
        // again on every change to either one.
        cellViewModelObservable
            .switchMap {
                Observable.combineLatest(
                    it.informationIconObservable,
                    it.informationColorObservable,
                    BiFunction<Optional<ImageSource>, Optional<ColorSource>, Pair<Optional<ImageSource>, Optional<ColorSource>>> { icon, color ->
                        icon to color
                    }
                )
            }
            .bindToLifecycle(this)
            .subscribe { (iconOptional, colorOptional) ->
                val icon = iconOptional.unwrap()
                // Empty optionals become nulls here, and setIconAndColor receives them in that
                // form.
                val color = colorOptional.unwrap()

                localBinding.avatarInformationView.setIconAndColor(icon, color)
                // Clipping follows whether an icon is present; for example, an empty icon Optional
                // turns clipping off even when a color is set.
                binding.icon.setClipOutCommonAvatarInfoShape(icon != null)
            }
    }

    /**
     * Returns null before any model is set or after null is assigned; the relay's default value
     * keeps the non-null assertion from failing.
     */
    var cellViewModel: ChildSelectorStandardCellViewModel?
        get() = cellViewModelRelay.value!!.unwrap()
        set(value) {
            // The base viewModel is updated before the relay emits, so the base cell already holds
            // the model when this cell's subscriptions react to it.
            viewModel = value
            cellViewModelRelay.accept(value.toOptional())
        }
}
