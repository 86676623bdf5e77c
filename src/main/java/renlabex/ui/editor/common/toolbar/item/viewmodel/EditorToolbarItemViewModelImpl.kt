/*
 * Keeps a toolbar item's enabled, icon and label state in behavior relays, so a new subscriber
 * gets the current value at once, and exposes each relay with repeated values filtered out.
 */
package renlabex.ui.editor.common.toolbar.item.viewmodel

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R

open class EditorToolbarItemViewModelImpl(
    enabled: Boolean,
    icon: Optional<Int> = Optional.empty(),
    label: Optional<out CharSequence> = Optional.empty(),
    override val selectedObservable: Observable<Boolean> = Observable.just(false),
    override val tintColorNormal: Int = R.color.grey_01,
    private val tappedClosure: () -> Unit = {},
) : EditorToolbarItemViewModel {
    private val enabledRelay = BehaviorRelay.createDefault(enabled)
    // Because of distinctUntilChanged, calling setEnabled twice with the same value emits only
    // once.
    override val enabledObservable = enabledRelay.distinctUntilChanged()

    private val iconRelay = BehaviorRelay.createDefault(icon)
    override val iconObservable = iconRelay.distinctUntilChanged()

    private val labelRelay = BehaviorRelay.createDefault(label)
    override val labelObservable = labelRelay.distinctUntilChanged()

    override fun setEnabled(enabled: Boolean) = enabledRelay.accept(enabled)

    override fun tapped() = tappedClosure()
}
