/*
 * Contract for choosing educators for a story. It exposes the educator list and the current
 * selection as diffed results, plus a selected count, with calls to select educators one at a time
 * or in bulk. The nested Factory builds one service for each story and service type.
 */
package renlabex.data.service.storieseducator

import io.reactivex.rxjava3.core.Observable

import renlabex.data.UserDescriptor
import renlabex.data.service.CountableService
import renlabex.data.service.FilterableService
import renlabex.data.service.Service
import renlabex.data.service.StagedService
import renlabex.data.service.WorkService
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.utility.diff.DiffedResult

interface StoriesEducatorSelectService :
    Service,
    WorkService,
    FilterableService,
    StagedService,
    CountableService {

    val educatorsObservable: Observable<DiffedResult<UserDescriptor>>
    val selectedEducatorsCountObservable: Observable<Int>
    val selectedEducatorsObservable: Observable<DiffedResult<UserDescriptor>>

    /**
     * Previews are fetched one descriptor at a time, using the descriptors that the diffed streams
     * deliver.
     */
    fun educatorPreviewObservable(descriptor: UserDescriptor): Observable<StoriesEducatorPreview>

    fun setSelected(descriptor: UserDescriptor, selected: Boolean)
    fun setAll(selected: Boolean)

    interface Factory {
        fun create(
            storyDescriptor: StoryDescriptor,
            serviceType: StoriesEducatorsServiceType
        ): StoriesEducatorSelectService
    }
}
