/*
 * Derives the button's streams from the selection state and the collaboration flag. Each
 * hasCollaboration value produces a fresh popup menu model. The collaboration activity entry
 * appears only when the flag is true. The button is enabled and visible only while not selecting.
 */
package renlabex.ui.preview.variant.story

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import renlabex.ui.menu.PopupMenuViewModel

class StoriesPreviewOptionsViewModelImpl(
        context: Context,
        isSelectingObservable: Observable<Boolean>,
        hasCollaborationObservable: Observable<Boolean>,
        shareDraftTapped: (() -> Unit)? = null,
        changeEditorTapped: (() -> Unit)? = null,
        collaborationActivityTapped: (() -> Unit)? = null,
        deleteDraftTapped: (() -> Unit)? = null
) : StoriesPreviewOptionsViewModel {

    override val fastCreateMenuViewModelObservable: Observable<PopupMenuViewModel> = hasCollaborationObservable
            .switchMap { hasCollaboration ->
                Observable.just(
                        StoriesPreviewOptionsPopupMenuViewModel(
                                context,
                                shareDraftTapped,
                                changeEditorTapped,
                                if (hasCollaboration) collaborationActivityTapped else null,
                                deleteDraftTapped
                        )
                )
            }
    /**
     * Inverts the selection flag and suppresses repeats: selecting false, false, true emits true,
     * false.
     */
    override val enabledObservable: Observable<Boolean> = isSelectingObservable.map { !it }.distinctUntilChanged()
    /**
     * Shares the enabled stream, so the button hides exactly when it is disabled.
     */
    override val isVisibleObservable: Observable<Boolean> = enabledObservable

}
