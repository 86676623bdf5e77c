/*
 * Defines a category service bound to one centre and an optional selected descriptor. It exposes
 * the category list as diffed results, the current selection, and a preview stream for any
 * descriptor. It also takes a new selection and carries the shared feature-scoped, work and
 * countable service capabilities.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.data.api.entity.CategoryDescriptor
import com.renlabex.common.android.data.api.entity.CategoryPreview
import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult

import io.reactivex.rxjava3.core.Observable

interface CategoryService : FeatureScopedServiceType, WorkService, CountableService, Service {

    /**
     * Each call builds a separate instance for the given centre, and the selected descriptor may
     * be null.
     */
    interface Factory {
        fun create(
            selectedDescriptor: CategoryDescriptor?,
            centreDescriptor: CentreDescriptor
        ): CategoryService
    }

    fun categoryPreviewObservable(descriptor: CategoryDescriptor): Observable<CategoryPreview>
    fun getCategoriesObservable(): Observable<DiffedResult<CategoryDescriptor>>
    /**
     * The selection is wrapped in Optional because RxJava 3 streams cannot emit null, so no
     * selection arrives as an empty value.
     */
    fun getSelectedCategoryObservable(): Observable<Optional<CategoryDescriptor>>

    fun setSelected(descriptor: CategoryDescriptor)
}
