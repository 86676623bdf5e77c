/*
 * Groups one activity service per content kind with a single stream of pending content. That
 * stream is keyed by ContentActivityDescriptor rather than by preview and is delivered as
 * DiffedResult values.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.FeatureScopedServiceType
import renlabex.utility.diff.DiffedResult

interface ContentActivityService : FeatureScopedServiceType {
    val channelItemActivityService: ChannelItemActivityService
    val noteActivityService: NoteActivityService
    val renvaViaActivityService: RenvaViaActivityService
    val storyActivityService: StoryActivityService
    val storyUpdateActivityService: StoryUpdateActivityService

    val pendingContentObservable: Observable<DiffedResult<ContentActivityDescriptor>>
}
