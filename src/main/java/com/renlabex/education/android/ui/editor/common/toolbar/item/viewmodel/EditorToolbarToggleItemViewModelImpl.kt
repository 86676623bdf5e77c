/*
 * A toggle variant of the toolbar item that requires the caller's selected stream and tap action
 * instead of falling back to defaults.
 */
package com.renlabex.education.android.ui.editor.common.toolbar.item.viewmodel

import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

class EditorToolbarToggleItemViewModelImpl(
    enabled: Boolean,
    icon: Optional<Int> = Optional.empty(),
    label: Optional<out CharSequence> = Optional.empty(),
    override val selectedObservable: Observable<Boolean>,
    val tappedClosure: () -> Unit
) : EditorToolbarItemViewModelImpl(
    enabled = enabled,
    icon = icon,
    label = label,
    tappedClosure = tappedClosure
) {

    /**
     * Runs the same closure that was also handed to the base class constructor.
     */
    override fun tapped() {
        tappedClosure()
    }
}
