package com.renlabex.education.android.data.service.storieseducator

import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.FilterableService
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.StagedService
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.utility.diff.DiffedResult

import io.reactivex.rxjava3.core.Observable

/**
 * Selection service for educators on a story. Candidate and selected sets are exposed as diffs so
 * lists can update incrementally instead of rebinding every row.
 */
interface StoriesEducatorSelectService : Service, WorkService, FilterableService, StagedService, CountableService {

    /**
     * Observable of the current diff of all uid representing the [StoriesEducatorPreview] that can
     * be shown and selected.
     */
    val educatorsObservable: Observable<DiffedResult<UserDescriptor>>

    /**
     * Observable of the current diff of the selected educators.
     */
    val selectedEducatorsObservable: Observable<DiffedResult<UserDescriptor>>

    /**
     * Observable of the [StoriesEducatorPreview] representing the display information needed for
     * the [UserDescriptor] given.
     *
     * @param descriptor The [UserDescriptor] related to the display information wanted
     *
     * @return [Observable] of the [StoriesEducatorPreview] corresponding to the provided [descriptor]
     */
    fun educatorPreviewObservable(descriptor: UserDescriptor): Observable<StoriesEducatorPreview>

    /**
     * Updates the current selected state for every educator.
     */
    fun setAll(selected: Boolean)

    /**
     * Updates the current selected state for an educator.
     *
     * @param descriptor [UserDescriptor] of the educator
     * @param selected Whether to select or deselect the educator.
     */
    fun setSelected(descriptor: UserDescriptor, selected: Boolean)

    /**
     * [Observable] which emits the current count of selected Educators.
     */
    val selectedEducatorsCountObservable: Observable<Int>

    /**
     * Builds a service for one story; serviceType picks the behaviour, such as changing the author
     * or sharing with educators.
     */
    interface Factory {
        fun create(
            storyDescriptor: StoryDescriptor,
            serviceType: StoriesEducatorsServiceType
        ): StoriesEducatorSelectService
    }
}
