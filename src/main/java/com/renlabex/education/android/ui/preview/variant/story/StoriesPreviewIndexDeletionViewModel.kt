package com.renlabex.education.android.ui.preview.variant.story

import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor

import io.reactivex.rxjava3.core.Observable

/**
 * Manages the state in which story previews can be marked for deletion and the list of them
 * deleted en masse.
 */
interface StoriesPreviewIndexDeletionViewModel {
    val canDeleteObservable: Observable<Boolean>
    val markedForDeleteObservable: Observable<List<StoryDescriptor>>

    /**
     * Emits whether selection mode is active. startSelecting and endSelecting switch it on and
     * off.
     */
    fun isSelectingObservable(): Observable<Boolean>

    fun startSelecting()

    fun endSelecting()

    /**
     * Adds the story to the marked list if it is absent and removes it if it is present.
     */
    fun toggleSelectionState(storyDescriptor: StoryDescriptor)

    fun confirmDeletion()

    /**
     * Removes every story currently in the marked list, while deleteStory removes just one given
     * story.
     */
    fun deleteSelected()

    fun deleteStory(storyDescriptor: StoryDescriptor)
}
