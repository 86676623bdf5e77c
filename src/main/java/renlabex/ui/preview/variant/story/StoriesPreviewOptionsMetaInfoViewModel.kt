/*
 * Pairs the preview_more_info_item layout with a StoriesPreviewOptionsViewModelImpl built from the
 * same arguments. The default Observable.empty() inputs complete without emitting, so the enabled,
 * visible and menu streams never emit. The button keeps its initial state and a tap shows no menu.
 */
package renlabex.ui.preview.variant.story

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import renlabex.R
import renlabex.ui.common.metainfo.MetaInfoViewModel

class StoriesPreviewOptionsMetaInfoViewModel(
        context: Context,
        isSelectingObservable: Observable<Boolean> = Observable.empty(),
        hasCollaborationObservable: Observable<Boolean> = Observable.empty(),
        shareDraftTapped: (() -> Unit)? = null,
        changeEditorTapped: (() -> Unit)? = null,
        collaborationActivityTapped: (() -> Unit)? = null,
        deleteDraftTapped: (() -> Unit)? = null
) : MetaInfoViewModel {

    override val layoutResId: Int = R.layout.preview_more_info_item
    override val innerViewModel = StoriesPreviewOptionsViewModelImpl(
            context,
            isSelectingObservable,
            hasCollaborationObservable,
            shareDraftTapped,
            changeEditorTapped,
            collaborationActivityTapped,
            deleteDraftTapped
    )
}
