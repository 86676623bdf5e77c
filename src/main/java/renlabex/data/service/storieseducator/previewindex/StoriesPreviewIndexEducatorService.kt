/*
 * Contract for the educator filter on a story preview index. It exposes the selectable educators
 * as a diffed list and the current filter choice as an optional stream. It also offers a preview
 * stream for each educator and a refresh trigger, and it is obtained through its Factory.
 */
package renlabex.data.service.storieseducator.previewindex

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.UserDescriptor
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.Service
import renlabex.data.service.user.UserPreview
import renlabex.utility.diff.DiffedResult

interface StoriesPreviewIndexEducatorService :
    FeatureScopedServiceType,
    Service {

    val filteredEducatorObservable: Observable<Optional<UserDescriptor>>

    val educatorFilterOptionsObservable: Observable<DiffedResult<UserDescriptor>>

    var filteredEducator: UserDescriptor?

    fun educatorPreviewObservable(descriptor: UserDescriptor): Observable<UserPreview>

    fun refresh()

    interface Factory {
        fun get(): StoriesPreviewIndexEducatorService
    }
}
