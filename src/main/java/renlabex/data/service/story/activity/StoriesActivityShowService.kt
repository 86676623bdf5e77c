/*
 * Declares a per-story service that streams a story's activity descriptors as DiffedResult lists,
 * split into summaries and details, plus a preview stream for each descriptor. Instances come from
 * the Factory, bound to one story descriptor.
 */
package renlabex.data.service.story.activity

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.story.activity.entity.StoryActivityDescriptor
import renlabex.data.service.story.activity.entity.StoryActivityDetailPreview
import renlabex.data.service.story.activity.entity.StoryActivitySummaryPreview
import renlabex.utility.diff.DiffedResult

interface StoriesActivityShowService : FeatureScopedServiceType, WorkService {

    /**
     * Declared as a fun interface so a lambda can implement it.
     */
    fun interface Factory {

        fun create(storyDescriptor: StoryDescriptor): StoriesActivityShowService
    }

    val summariesObservable: Observable<DiffedResult<StoryActivityDescriptor>>

    val detailsObservable: Observable<DiffedResult<StoryActivityDescriptor>>

    /**
     * Descriptors from the summary or detail lists can be passed here to observe their previews.
     */
    fun summaryPreviewObservable(descriptor: StoryActivityDescriptor): Observable<StoryActivitySummaryPreview>

    fun detailPreviewObservable(descriptor: StoryActivityDescriptor): Observable<StoryActivityDetailPreview>
}
