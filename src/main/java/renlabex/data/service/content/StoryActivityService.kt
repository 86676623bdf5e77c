/*
 * Declares a service that streams story previews per StoryDescriptor, asynchronously resolves a
 * descriptor to its real one, and takes retry requests for a story.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import renlabex.data.service.Service
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.preview.StoryPreview

interface StoryActivityService : Service {
    fun storyPreviewObservable(descriptor: StoryDescriptor): Observable<StoryPreview>
    fun resolveRealDescriptor(storyDescriptor: StoryDescriptor): Single<StoryDescriptor>
    fun retry(story: StoryDescriptor)
}
