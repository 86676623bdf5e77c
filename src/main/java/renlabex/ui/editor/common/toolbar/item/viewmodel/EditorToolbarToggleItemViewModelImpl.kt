/*
 * A toolbar item whose selected state comes from a stream the caller must supply, and whose tap
 * closure has no default.
 */
package renlabex.ui.editor.common.toolbar.item.viewmodel

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

class EditorToolbarToggleItemViewModelImpl(
    enabled: Boolean,
    icon: Optional<Int> = Optional.empty(),
    label: Optional<out CharSequence> = Optional.empty(),
    override val selectedObservable: Observable<Boolean>,
    val tappedClosure: () -> Unit,
) : EditorToolbarItemViewModelImpl(enabled, icon, label, tappedClosure = tappedClosure) {

    /**
     * Runs the same closure that is also passed up to the base class.
     */
    override fun tapped() = tappedClosure()
}
