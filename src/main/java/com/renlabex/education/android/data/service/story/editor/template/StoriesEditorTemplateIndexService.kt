/*
 * Declares a template index for one centre. A factory builds it from a CentreDescriptor. It adds a
 * diffed template list and a per-template preview stream to the work, filter and count contracts
 * it extends.
 */
package com.renlabex.education.android.data.service.story.editor.template

import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.FilterableService
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.story.editor.entity.templates.StoryTemplateDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.templates.StoryTemplatePreview

import io.reactivex.rxjava3.core.Observable

interface StoriesEditorTemplateIndexService : FeatureScopedServiceType, WorkService, FilterableService, CountableService {
  interface Factory {
    fun create(centreDescriptor: CentreDescriptor): StoriesEditorTemplateIndexService
  }

  /**
   * Each emission is a DiffedResult of descriptors, so consumers receive the changes between
   * successive lists.
   */
  val templatesObservable: Observable<DiffedResult<StoryTemplateDescriptor>>
  fun templatePreviewObservable(descriptor: StoryTemplateDescriptor): Observable<StoryTemplatePreview>
}
