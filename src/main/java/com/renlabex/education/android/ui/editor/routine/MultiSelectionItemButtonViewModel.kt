/*
 * Describes one selectable button: a title, a stream of its selected state, and a tap callback.
 */
package com.renlabex.education.android.ui.editor.routine

import com.renlabex.common.android.ui.ViewStateViewModel

import io.reactivex.rxjava3.core.Observable

interface MultiSelectionItemButtonViewModel : ViewStateViewModel {
    val title: String
    val isSelectedObservable: Observable<Boolean>

    fun tapped()
}
