/*
 * Implements StoriesActivityShowService on top of Presenter2ServiceContainerBase, typed by
 * StoryDescriptor, and is built by the factory in StoriesActivityShowModule. Being internal, it is
 * reached from outside the module through the interface. Only backgroundScheduler is kept as a
 * property; storyDescriptor and sessionService are plain constructor parameters, visible only
 * while the object is being built.
 */
package com.renlabex.education.android.data.service.story.activity

import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.story.activity.entity.StoryActivityDescriptor
import com.renlabex.education.android.data.service.story.activity.entity.StoryActivityDetailPreview
import com.renlabex.education.android.data.service.story.activity.entity.StoryActivitySummaryPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

// ⚠️ WARNING! IMPLEMENTATION UNDER CONSTRUCTION!
internal class StoriesActivityShowServiceImpl constructor(
    storyDescriptor: StoryDescriptor,
    sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : Presenter2ServiceContainerBase<StoryDescriptor>(), StoriesActivityShowService {

    /**
     * Both list streams are getters, so their body runs on each read rather than once at
     * construction; a caller holding one stream should reuse it instead of reading the property
     * again.
     */
    override val summariesObservable: Observable<DiffedResult<StoryActivityDescriptor>>
        get() = TODO("Not yet implemented")
    override val detailsObservable: Observable<DiffedResult<StoryActivityDescriptor>>
        get() = TODO("Not yet implemented")

    override fun summaryPreviewObservable(descriptor: StoryActivityDescriptor): Observable<StoryActivitySummaryPreview> {
        TODO("Not yet implemented")
    }

    override fun detailPreviewObservable(descriptor: StoryActivityDescriptor): Observable<StoryActivityDetailPreview> {
        TODO("Not yet implemented")
    }
}
