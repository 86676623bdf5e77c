/*
 * Declares the read side for a story's activity: two streams of diffed descriptor lists, one for
 * summaries and one for details, plus per-descriptor preview streams. A caller first takes
 * descriptors from a list stream and then subscribes to the matching preview stream for each one.
 * Instances are built per StoryDescriptor through the nested Factory.
 */
package com.renlabex.education.android.data.service.story.activity

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.story.activity.entity.StoryActivityDescriptor
import com.renlabex.education.android.data.service.story.activity.entity.StoryActivityDetailPreview
import com.renlabex.education.android.data.service.story.activity.entity.StoryActivitySummaryPreview
import io.reactivex.rxjava3.core.Observable

interface StoriesActivityShowService : FeatureScopedServiceType, WorkService {
    val summariesObservable: Observable<DiffedResult<StoryActivityDescriptor>>
    fun summaryPreviewObservable(descriptor: StoryActivityDescriptor): Observable<StoryActivitySummaryPreview>

    val detailsObservable: Observable<DiffedResult<StoryActivityDescriptor>>
    fun detailPreviewObservable(descriptor: StoryActivityDescriptor): Observable<StoryActivityDetailPreview>

    /**
     * Takes the story the service is scoped to; StoriesActivityShowModule binds it.
     */
    interface Factory {
        fun create(storyDescriptor: StoryDescriptor): StoriesActivityShowService
    }
}
