/*
 * Tells whether the add-block control may show after an element by following the current editor
 * service's content service, then emits only changed verdicts on the main thread.
 */
package com.renlabex.education.android.ui.editor.story

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable

class StoryEditorAddBlockViewModelImpl(storiesEditorServiceObservable: Observable<StoriesEditorService>) : StoryEditorAddBlockViewModel {
    /**
     * replayingShare keeps one upstream subscription and replays the latest content service to
     * each new subscriber, so all descriptor queries share it.
     */
    private val contentServiceObservable: Observable<StoriesEditorContentService> = storiesEditorServiceObservable
            .map { it.contentService }
            // Share all subscriptions
            .replayingShare()

    override fun internalStateAllowsAddBlockTo(descriptor: StoriesEditorElementDescriptor): Observable<Boolean> {
        // switchMap drops the previous service's stream whenever a new service arrives.
        return contentServiceObservable
                .switchMap { it.shouldShowAddAfterElementObservable(descriptor) }
                .distinctUntilChanged()
                .observeOnMain()
    }
}
