/*
 * Describes what a child selector control exposes to its view: view state, a text line, a display
 * name and a list of avatar images, each as a stream.
 */
package com.renlabex.education.android.ui.editor.common

import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

interface ChildSelectorControlViewModel {
    val viewStateObservable: Observable<ViewState>
    val textObservable: Observable<Optional<out CharSequence>>
    val displayNameObservable: Observable<Optional<out CharSequence>>
    /**
     * One Optional per avatar slot, so a slot with no image stays in the list.
     */
    val avatarUrlsObservable: Observable<List<Optional<ImageSource>>>
}
