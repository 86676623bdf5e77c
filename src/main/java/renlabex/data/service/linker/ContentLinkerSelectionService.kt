/*
 * Contract for a feature-scoped, countable selection of linkable content. It exposes the chosen
 * items both as previews paired with their types and as a raw set.
 */
package renlabex.data.service.linker

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.CountableService
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.note.editor.linkedposts.LinkedPostPreview
import renlabex.data.service.preview.ContentPreview

interface ContentLinkerSelectionService : FeatureScopedServiceType, CountableService {
    val selectedItemsObservable: Observable<Pair<List<LinkedPostPreview>, List<ContentLinkerItemType>>>
    /**
     * Set semantics with data-class equality mean that equal items appear only once here.
     */
    val rawSelectedItemsObservable: Observable<Set<ContentLinkerItemType>>

    fun setExistingSelection(existingSelection: List<ContentLinkerItemType>)
    /**
     * The preview is passed along with the type so the paired stream can carry it.
     */
    fun toggleSelection(type: ContentLinkerItemType, preview: ContentPreview)
    fun clearAll()
}
