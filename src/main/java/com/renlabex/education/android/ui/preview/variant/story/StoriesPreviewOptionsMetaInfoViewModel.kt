/*
 * Pairs a StoriesPreviewOptionsViewModelImpl, built from the given streams and callbacks, with the
 * preview_more_info_item layout. The default empty streams never emit, so the view keeps its
 * initial enabled and visible state and its menu never opens.
 */
package com.renlabex.education.android.ui.preview.variant.story

import android.content.Context
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.common.metainfo.MetaInfoViewModel
import io.reactivex.rxjava3.core.Observable

class StoriesPreviewOptionsMetaInfoViewModel(
    context: Context,
    isSelectingObservable: Observable<Boolean> = Observable.empty(),
    hasCollaborationObservable: Observable<Boolean> = Observable.empty(),
    shareDraftTapped: (() -> Unit)? = null,
    changeEditorTapped: (() -> Unit)? = null,
    collaborationActivityTapped:(() -> Unit)? = null,
    deleteDraftTapped: (() -> Unit)? = null
): MetaInfoViewModel {
    override val innerViewModel = StoriesPreviewOptionsViewModelImpl(context, isSelectingObservable, hasCollaborationObservable, shareDraftTapped, changeEditorTapped, collaborationActivityTapped, deleteDraftTapped)
    override val layoutResId: Int = R.layout.preview_more_info_item
}
