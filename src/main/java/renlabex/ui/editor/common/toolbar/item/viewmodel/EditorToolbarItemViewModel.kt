/*
 * The contract a toolbar item exposes: observable enabled, icon, label and selected state, a tap
 * handler, and an enabled setter.
 */
package renlabex.ui.editor.common.toolbar.item.viewmodel

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

interface EditorToolbarItemViewModel {
    fun tapped()

    fun setEnabled(enabled: Boolean)

    val enabledObservable: Observable<Boolean>
    val iconObservable: Observable<Optional<Int>>
    val labelObservable: Observable<Optional<out CharSequence>>
    val selectedObservable: Observable<Boolean>

    val tintColorNormal: Int
}
