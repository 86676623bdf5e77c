/*
 * Declares the contract for a feature-scoped, countable service that tracks which stories and
 * notes the user has picked to link, exposing the picks as streams and accepting toggle, clear and
 * preset-selection calls.
 */
package com.renlabex.education.android.data.service.linker

import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreview
import com.renlabex.education.android.data.service.preview.ContentPreview
import io.reactivex.rxjava3.core.Observable
import kotlin.Pair

interface ContentLinkerSelectionService : FeatureScopedServiceType, CountableService {

    /**
     * The first list holds link previews for newly picked items, and the second holds items that
     * came from the preset existing selection.
     */
    val selectedItemsObservable: Observable<Pair<List<LinkedPostPreview>, List<ContentLinkerItemType>>>

    val rawSelectedItemsObservable: Observable<Set<ContentLinkerItemType>>

    fun toggleSelection(type: ContentLinkerItemType, preview: ContentPreview)

    fun clearAll()

    fun setExistingSelection(existingSelection: List<ContentLinkerItemType>)
}
