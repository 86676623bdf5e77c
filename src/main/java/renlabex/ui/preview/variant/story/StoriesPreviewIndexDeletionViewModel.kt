/*
 * Describes a story index that can enter a selection mode, mark stories, expose the marked
 * descriptors and delete stories.
 */
package renlabex.ui.preview.variant.story

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.feature.story.entity.StoryDescriptor

interface StoriesPreviewIndexDeletionViewModel {
    val canDeleteObservable: Observable<Boolean>
    val isSelectingObservable: Observable<Boolean>

    val markedForDeleteObservable: Observable<List<StoryDescriptor>>

    fun startSelecting()
    fun endSelecting()
    fun toggleSelectionState(storyDescriptor: StoryDescriptor)

    fun deleteSelected()
    fun deleteStory(storyDescriptor: StoryDescriptor)

    fun confirmDeletion()
}
