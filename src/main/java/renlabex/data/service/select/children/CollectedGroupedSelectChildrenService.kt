/*
 * Narrows the grouped child-selection contract so that every child preview is an
 * EditorCollectionChildPreview, and joins it with CollectionProviderService so one object serves
 * both roles.
 */
package renlabex.data.service.select.children

import io.reactivex.rxjava3.core.Observable

import renlabex.data.service.feature.routines.state.CollectionProviderService
import renlabex.data.service.story.editor.entity.EditorCollectionChildPreview
import renlabex.data.service.user.ChildDescriptor

interface CollectedGroupedSelectChildrenService :
    GroupedSelectChildrenService<EditorCollectionChildPreview>,
    CollectionProviderService {

    override fun childPreviewObservable(descriptor: ChildDescriptor): Observable<EditorCollectionChildPreview>

}
