/*
 * Derives the options button's state from two input streams. Enabled and visible both mean not
 * selecting, and each collaboration flag yields a fresh popup menu.
 */
package com.renlabex.education.android.ui.preview.variant.story

import android.content.Context
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import io.reactivex.rxjava3.core.Observable

class StoriesPreviewOptionsViewModelImpl(
    context: Context,
    isSelectingObservable: Observable<Boolean>,
    hasCollaborationObservable: Observable<Boolean>,
    shareDraftTapped: (() -> Unit)? = null,
    changeEditorTapped: (() -> Unit)? = null,
    collaborationActivityTapped:(() -> Unit)? = null,
    deleteDraftTapped: (() -> Unit)? = null
) : StoriesPreviewOptionsViewModel {
    /**
     * isSelecting true maps to false. For example, inputs true, true, false map to false, false,
     * true, and distinctUntilChanged emits only false then true.
     */
    override val enabledObservable = isSelectingObservable.map { !it }
        .distinctUntilChanged()

    // The collaboration entry is only offered while a collaboration exists
    override val fastCreateMenuViewModelObservable: Observable<PopupMenuViewModel> = hasCollaborationObservable
        .switchMap {
            Observable.just(StoriesPreviewOptionsPopupMenuViewModel(
                context, shareDraftTapped, changeEditorTapped, if (it) collaborationActivityTapped else null, deleteDraftTapped))
        }

    /**
     * This is the same stream as enabledObservable, so the button is hidden exactly while it is
     * disabled.
     */
    override val isVisibleObservable = enabledObservable
}
