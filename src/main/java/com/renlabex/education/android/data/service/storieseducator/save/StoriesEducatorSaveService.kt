/*
 * Sets the shared contract for story save services: callers pass a story descriptor to save, retry
 * or cancel, and observe a stream of status lists.
 */
package com.renlabex.education.android.data.service.storieseducator.save

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import io.reactivex.rxjava3.core.Observable

interface StoriesEducatorSaveService : Service {
    val pendingRequestInfoObservable: Observable<List<StoryUpdateStatusInformation>>
    fun save(storyDescriptor: StoryDescriptor)
    fun retry(storyDescriptor: StoryDescriptor)
    fun cancel(storyDescriptor: StoryDescriptor)
}
