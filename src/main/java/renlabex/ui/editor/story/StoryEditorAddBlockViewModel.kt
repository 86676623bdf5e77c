/*
 * Declares a boolean stream telling whether a block may be added after a given element.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

interface StoryEditorAddBlockViewModel {
    fun internalStateAllowsAddBlockTo(descriptor: StoriesEditorElementDescriptor): Observable<Boolean>
}
