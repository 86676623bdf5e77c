/*
 * Declares a service that streams update status information for a given story and lets callers
 * retry an update, passing the StoryUpdateStatus to retry with.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.Service
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.storieseducator.save.StoryUpdateStatus
import renlabex.data.service.storieseducator.save.StoryUpdateStatusInformation

interface StoryUpdateActivityService : Service {
    fun storyUpdateStatusInformationObservable(storyDescriptor: StoryDescriptor): Observable<StoryUpdateStatusInformation>
    fun retryUpdate(storyDescriptor: StoryDescriptor, status: StoryUpdateStatus)
}
