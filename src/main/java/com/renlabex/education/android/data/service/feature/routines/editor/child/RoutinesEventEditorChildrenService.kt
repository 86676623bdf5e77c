/*
 * Declares a service whose members expose a set of editor children as Rx streams: a preview for
 * one child, a diffed selection, a count, and the children without a family admin. Implementations
 * are built through the nested Factory from an information service that supplies the underlying
 * data.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorInformationService
import com.renlabex.education.android.data.service.select.children.CollectedGroupedSelectChildrenService
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import io.reactivex.rxjava3.core.Observable

interface RoutinesEventEditorChildrenService : Service {

  fun childPreviewObservable(descriptor: ChildDescriptor): Observable<EditorChildPreview>

  val selectService: CollectedGroupedSelectChildrenService
  val selectedChildrenObservable: Observable<DiffedResult<ChildDescriptor>>
  val selectedChildrenCountObservable: Observable<Int>
  val childrenWithoutFamilyAdminObservable: Observable<List<ChildDescriptor>>

  /**
   * Builds a service for the given information service.
   */
  interface Factory {
    fun create(
        informationService: RoutinesEventEditorInformationService): RoutinesEventEditorChildrenService
  }
}
