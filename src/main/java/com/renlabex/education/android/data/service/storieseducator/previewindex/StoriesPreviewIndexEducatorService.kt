/*
 * Contract for a feature-scoped service that filters previews by one educator. The filter can be
 * set directly or observed, together with diffed filter options and a preview for each educator.
 */
package com.renlabex.education.android.data.service.storieseducator.previewindex

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import io.reactivex.rxjava3.core.Observable

interface StoriesPreviewIndexEducatorService: FeatureScopedServiceType, Service {

  /**
   * Single-method interface, so a lambda can act as the factory that supplies instances.
   */
  fun interface Factory {
    fun get(): StoriesPreviewIndexEducatorService
  }

  /**
   * Nullable. Observers read it through filteredEducatorObservable, wrapped in Optional.
   */
  var filteredEducator: UserDescriptor?

  val filteredEducatorObservable: Observable<Optional<UserDescriptor>>
  /**
   * Emits the filter options as DiffedResult values.
   */
  val educatorFilterOptionsObservable: Observable<DiffedResult<UserDescriptor>>

  fun educatorPreviewObservable(descriptor: UserDescriptor): Observable<UserPreview>

  fun refresh()

}
