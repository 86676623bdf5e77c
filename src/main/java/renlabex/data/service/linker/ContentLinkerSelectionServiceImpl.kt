/*
 * Keeps the user's linked-content selection as an ordered list of (item type, optional preview)
 * pairs in a BehaviorRelay, and derives three streams from it: saved items, item count and the set
 * of selected types. Call setExistingSelection before onStart, because onStart seeds the list from
 * the existing selection with null previews. Toggles go through a PublishRelay that keeps no
 * values, so toggles sent before onStart subscribes are dropped. onStop and clearAll both empty
 * the list, but the existing selection is kept for the next onStart.
 */
package renlabex.data.service.linker

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.note.editor.linkedposts.ConcreteLinkedPostPreview
import renlabex.data.service.note.editor.linkedposts.LinkedPostPreview
import renlabex.data.service.preview.ContentPreview

class ContentLinkerSelectionServiceImpl(
    private val context: Context
) : ContentLinkerSelectionService, FeatureScopedService() {

    /**
     * Starts as an empty list and is only ever given lists, so the `!!` in the toggle handler
     * holds.
     */
    private val linkedContentRelay = BehaviorRelay.createDefault<List<Pair<ContentLinkerItemType, ContentPreview?>>>(emptyList())
    private val toggleSelectionRelay = PublishRelay.create<Pair<ContentLinkerItemType, ContentPreview?>>()
    /**
     * This is read on every emission of selectedItemsObservable. Changing it affects later
     * emissions, not earlier ones.
     */
    private var existingSelection: List<ContentLinkerItemType> = emptyList()

    override val selectedItemsObservable: Observable<Pair<List<LinkedPostPreview>, List<ContentLinkerItemType>>> = linkedContentRelay
        .map { contentToSave ->
            val previewsToSave = mutableListOf<LinkedPostPreview>()
            val rawItemsToSave = mutableListOf<ContentLinkerItemType>()

            contentToSave.forEach {
                val (itemType, preview) = it

                // A type that was already selected is kept raw even if it was toggled off and back
                // on with a preview. Only new types are turned into linked posts.
                if (existingSelection.contains(itemType)) {
                    rawItemsToSave += itemType
                } else if (preview != null) {
                    previewsToSave += ConcreteLinkedPostPreview(linkedPost(preview, itemType, context))
                } else {
                    // A new type with a null preview cannot be converted. Throwing inside map ends
                    // the stream with an error for its subscribers.
                    throw IllegalArgumentException("Expected to find preview of non previously selected type ($itemType)")
                }
            }

            previewsToSave to rawItemsToSave
        }

    /**
     * Emits only when the number of selected entries changes.
     */
    override val itemCountObservable = linkedContentRelay
        .map { it.size }
        .distinctUntilChanged()

    /**
     * replayingShare shares one upstream subscription and replays the latest set to late
     * subscribers.
     */
    override val rawSelectedItemsObservable = linkedContentRelay
        .map { it.map { it.first }.toSet() }
        .distinctUntilChanged()
        .replayingShare()

    override fun onStart() {
        // Set baseline content to existing selected items, later updated by toggleSelectionRelay
        linkedContentRelay.accept(existingSelection.map { it to null })

        toggleSelectionRelay
            .subscribe { (type, preview) ->
                val list = linkedContentRelay.value!!.toMutableList()

                // Entries are matched by type alone, so the preview is ignored. For example, [A,
                // B] toggled with A gives [B], and then toggled with C gives [B, C].
                val indexFound = list.indexOfFirst { it.first == type }

                if (indexFound != -1) {
                    list.removeAt(indexFound)
                } else {
                    list.add(type to preview)
                }

                // A new list is emitted, so subscribers never see the relay's previous list being
                // changed.
                linkedContentRelay.accept(list)
            }
            .autoDispose(this)
    }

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
     * Nothing is emitted here. The new value only takes effect at the next onStart seeding or the
     * next emission.
     */
    override fun setExistingSelection(existingSelection: List<ContentLinkerItemType>) {
        this.existingSelection = existingSelection
    }
}
