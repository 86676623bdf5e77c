/*
 * Combines grouped child selection with the collection-provider contract, fixing the preview type
 * to collection child previews.
 */
package com.renlabex.education.android.data.service.select.children

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.routines.state.CollectionProviderService
import com.renlabex.education.android.data.service.story.editor.entity.EditorCollectionChildPreview

import io.reactivex.rxjava3.core.Observable

interface CollectedGroupedSelectChildrenService
    : GroupedSelectChildrenService<EditorCollectionChildPreview>, CollectionProviderService {
    // Redeclared so that callers of this interface get collection previews for each child.
    override fun childPreviewObservable(
        descriptor: ChildDescriptor
    ): Observable<EditorCollectionChildPreview>
}
