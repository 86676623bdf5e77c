/*
 * Backs a toolbar item with BehaviorRelays seeded from constructor values, so each subscriber
 * first gets the current value and then any changes. Only the enabled state can change after
 * construction, and a tap runs the supplied closure.
 */
package com.renlabex.education.android.ui.editor.common.toolbar.item.viewmodel

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.R

import io.reactivex.rxjava3.core.Observable

open class EditorToolbarItemViewModelImpl(
    enabled: Boolean,
    icon: Optional<Int> = Optional.empty(),
    label: Optional<out CharSequence> = Optional.empty(),
    override val selectedObservable: Observable<Boolean> = Observable.just(false),
    override val tintColorNormal: Int = R.color.grey_01,
    private val tappedClosure: () -> Unit = {}
) : EditorToolbarItemViewModel {

    private val enabledRelay = BehaviorRelay.createDefault(enabled)
    // distinctUntilChanged drops repeats, so calling setEnabled(true) twice in a row emits true
    // only once.
    override val enabledObservable: Observable<Boolean> = enabledRelay.distinctUntilChanged()

    private val iconRelay = BehaviorRelay.createDefault(icon)
    override val iconObservable: Observable<Optional<Int>> = iconRelay.distinctUntilChanged()

    private val labelRelay = BehaviorRelay.createDefault(label)
    override val labelObservable: Observable<Optional<out CharSequence>> = labelRelay.distinctUntilChanged()

    override fun setEnabled(enabled: Boolean) {
        enabledRelay.accept(enabled)
    }

    // The default closure does nothing, so tapping an item built without one has no effect.
    override fun tapped() {
        tappedClosure()
    }

}
