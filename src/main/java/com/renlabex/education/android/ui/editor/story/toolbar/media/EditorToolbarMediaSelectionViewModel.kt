/*
 * Contract for the media selection toolbar: the add button's title, whether add is enabled, and
 * the add and cancel actions.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.media

import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

interface EditorToolbarMediaSelectionViewModel {
    val addTitleObservable: Observable<Optional<out CharSequence>>
    val addEnabledObservable: Observable<Boolean>

    fun addTapped()
    fun cancelTapped()
}
