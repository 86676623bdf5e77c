/*
 * Common contract for educator save services: save, retry and cancel each act on one story.
 * pendingRequestInfoObservable reports the status of outstanding requests as a list.
 */
package renlabex.data.service.storieseducator.save

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.Service
import renlabex.data.service.feature.story.entity.StoryDescriptor

interface StoriesEducatorSaveService :
    Service {
    val pendingRequestInfoObservable: Observable<List<StoryUpdateStatusInformation>>

    fun save(storyDescriptor: StoryDescriptor)

    fun retry(storyDescriptor: StoryDescriptor)

    fun cancel(storyDescriptor: StoryDescriptor)
}
