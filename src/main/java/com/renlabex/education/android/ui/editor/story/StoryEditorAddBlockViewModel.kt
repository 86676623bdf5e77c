package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable

/**
 * ViewModel that provides querying of the `StoriesEditorService` to see if addBlock should be visible
 */
interface StoryEditorAddBlockViewModel {
    /**
     * Determines whether add block should be visible.
     *
     * @param descriptor the descriptor to check
     */
    fun internalStateAllowsAddBlockTo(descriptor: StoriesEditorElementDescriptor): Observable<Boolean>
}
