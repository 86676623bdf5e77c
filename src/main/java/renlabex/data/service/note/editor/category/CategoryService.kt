/*
 * Describes a service that lists one centre's categories as diffed results, keeps a current
 * selection that can be observed and changed, and gives a live preview per category, on top of the
 * feature-scoped, work, countable and service contracts it extends.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.api.entity.CategoryDescriptor
import renlabex.data.api.entity.CategoryPreview
import renlabex.data.service.CountableService
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.Service
import renlabex.data.service.WorkService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.utility.diff.DiffedResult

interface CategoryService : FeatureScopedServiceType, WorkService, CountableService, Service {

    /**
     * Builds a service bound to one centre; a null selectedDescriptor starts it with nothing
     * selected.
     */
    interface Factory {
        fun create(
            selectedDescriptor: CategoryDescriptor?,
            centreDescriptor: CentreDescriptor,
        ): CategoryService
    }

    val categoriesObservable: Observable<DiffedResult<CategoryDescriptor>>

    val selectedCategoryObservable: Observable<Optional<CategoryDescriptor>>

    fun categoryPreviewObservable(
        descriptor: CategoryDescriptor
    ): Observable<CategoryPreview>

    fun setSelected(descriptor: CategoryDescriptor?)
}
