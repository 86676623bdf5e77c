/*
 * Holds the current link selection in a behavior relay of item/preview pairs and derives three
 * streams from it. Toggles are pushed through a publish relay and applied by a subscription
 * created in onStart, which also seeds the relay from the existing selection. So
 * setExistingSelection has to be called before onStart, and toggles sent before onStart are
 * dropped because the publish relay has no subscriber yet.
 */
package com.renlabex.education.android.data.service.linker

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.education.android.data.service.note.editor.linkedposts.ConcreteLinkedPostPreview
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreview
import com.renlabex.education.android.data.service.preview.ContentPreview
import io.reactivex.rxjava3.core.Observable
import kotlin.Pair

class ContentLinkerSelectionServiceImpl constructor(
    private val context: Context
) : FeatureScopedService(), ContentLinkerSelectionService {

    /**
     * Ordered list of selected items with their previews; it starts empty, so its value is never
     * null, and a preview is null only for seeded existing items.
     */
    private val linkedContentRelay = BehaviorRelay
        .createDefault<List<Pair<ContentLinkerItemType, ContentPreview?>>>(emptyList())

    private val toggleSelectionRelay = PublishRelay.create<Pair<ContentLinkerItemType, ContentPreview>>()

    private var existingSelection: List<ContentLinkerItemType> = emptyList()

    /**
     * Example: existing [A] plus a toggle of B gives [(A,null),(B,pB)], which maps to ([linked B],
     * [A]); items in existingSelection go to the second list whatever their preview, and other
     * items must carry one or requireNotNull throws.
     */
    override val selectedItemsObservable: Observable<Pair<List<LinkedPostPreview>, List<ContentLinkerItemType>>>
        = linkedContentRelay.map { listOfSelectedItems ->
            // Items that were already selected are returned as linked items even if they have no preview
            val previews = mutableListOf<LinkedPostPreview>()
            val alreadySelected = mutableListOf<ContentLinkerItemType>()

            listOfSelectedItems.forEach { (selectedItem, preview) ->
                if (existingSelection.contains(selectedItem)) {
                    alreadySelected.add(selectedItem)
                } else {
                    requireNotNull(preview) {
                        "Expected to find preview of non previously selected type ($selectedItem)"
                    }
                    previews.add(ConcreteLinkedPostPreview(preview.linkedPost(selectedItem, context)))
                }
            }

            previews to alreadySelected
        }

    override val itemCountObservable: Observable<Int>
        = linkedContentRelay.map { it.size }.distinctUntilChanged()

    /**
     * Duplicates collapse through toSet, and replayingShare shares one upstream subscription while
     * replaying the latest set to late subscribers.
     */
    override val rawSelectedItemsObservable: Observable<Set<ContentLinkerItemType>> = linkedContentRelay
        .map { keyValuePairs -> keyValuePairs.map { it.first }.toSet() }
        .distinctUntilChanged()
        .replayingShare()

    override fun onStart() {
        linkedContentRelay.accept(existingSelection.map { it to null }) // note the null argument is actually a ContentPreview?
        toggleSelectionRelay
            .subscribe { (selectedItem, preview) ->
                val currentData = linkedContentRelay.value!!.toMutableList()
                // A toggle removes the item if it is present, matched by equality, or else appends
                // it; for example, toggling A again drops (A,null) and leaves [(B,pB)].
                val index = currentData.indexOfFirst { (innerSelectedItem, _) -> innerSelectedItem == selectedItem }
                if (index != -1) {
                    currentData.removeAt(index)
                } else {
                    currentData.add(selectedItem to preview)
                }
                linkedContentRelay.accept(currentData)
            }
            .autoDispose(this)
    }

    /**
     * Stopping clears the selection, and a later onStart reseeds it from existingSelection.
     */
    override fun onStop() {
        linkedContentRelay.accept(emptyList())
    }

    override fun toggleSelection(type: ContentLinkerItemType, preview: ContentPreview) {
        toggleSelectionRelay.accept(type to preview)
    }

    override fun clearAll() {
        linkedContentRelay.accept(emptyList())
    }

    /**
     * The value is read only by onStart's seeding and by the selectedItems mapping, so it should
     * be set before onStart.
     */
    override fun setExistingSelection(existingSelection: List<ContentLinkerItemType>) {
        this.existingSelection = existingSelection
    }
}
