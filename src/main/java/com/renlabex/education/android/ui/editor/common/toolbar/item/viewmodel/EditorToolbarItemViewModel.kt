/*
 * Describes what an editor toolbar item exposes as streams, plus the calls that change its enabled
 * state and report a tap.
 */
package com.renlabex.education.android.ui.editor.common.toolbar.item.viewmodel

import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

interface EditorToolbarItemViewModel {
    val enabledObservable: Observable<Boolean>
    val iconObservable: Observable<Optional<Int>>
    val labelObservable: Observable<Optional<out CharSequence>>
    val selectedObservable: Observable<Boolean>
    val tintColorNormal: Int

    fun setEnabled(enabled: Boolean)
    fun tapped()
}
