/*
 * Answers the add-block question using the content service of the latest editor service.
 */
package renlabex.ui.editor.story

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.utility.extension.rx.observeOnMain

class StoryEditorAddBlockViewModelImpl(storiesEditorServiceObservable: Observable<StoriesEditorService>) : StoryEditorAddBlockViewModel {
    /**
     * Replayed and shared, so every descriptor query reuses one upstream subscription.
     */
    private val contentServiceObservable =
        storiesEditorServiceObservable
            .map { it.contentService }
            .replayingShare()

    /**
     * switchMap drops an older service's answer once a newer service arrives; repeated values are
     * filtered out before delivery on main.
     */
    override fun internalStateAllowsAddBlockTo(descriptor: StoriesEditorElementDescriptor): Observable<Boolean> =
        contentServiceObservable
            .switchMap { it.shouldShowAddAfterElementObservable(descriptor) }
            .distinctUntilChanged()
            .observeOnMain()
}
