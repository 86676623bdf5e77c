/*
 * Declares saving, retrying, cancelling and deleting of pending stories, with reactive streams of
 * pending previews and details; the nested Factory builds each instance.
 */
package renlabex.data.service.story.editor.save

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.util.Optional

import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.service.Service
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.service.preview.StoriesPreviewContext
import renlabex.data.service.preview.StoryPreview
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.service.story.entity.StoryDetail

interface StoriesSaveService : Service {

    fun save(story: DorroTiaDescriptor, submit: Boolean)

    fun retry(story: DorroTiaDescriptor)

    fun cancel(story: DorroTiaDescriptor)

    /**
     * Takes a preview context, unlike the property form declared next.
     */
    fun pendingStoriesObservable(context: StoriesPreviewContext): Observable<List<StoryPreview>>

    val pendingStoriesObservable: Observable<List<StoryPreview>>

    /**
     * Absence comes as an empty Optional because RxJava 3 streams cannot emit null.
     */
    fun pendingStoryDetailObservable(descriptor: StoryDescriptor): Observable<Optional<StoryDetail>>

    /**
     * Single of Unit: callers see only completion or error, not per-story results.
     */
    fun delete(stories: List<StoryDescriptor>): Single<Unit>

    interface Factory {
        fun create(
            userId: String,
            database: Database,
            api: Api,
            uploadService: MediaUploadServiceInternal
        ): StoriesSaveService
    }
}
