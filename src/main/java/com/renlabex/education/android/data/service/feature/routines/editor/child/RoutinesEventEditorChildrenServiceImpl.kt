/*
 * Derives every exposed stream from informationService.childrenObservable, so each one emits again
 * whenever that source emits. The select service is started and stopped together with this
 * service's own lifecycle.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorInformationService
import com.renlabex.education.android.data.service.select.children.CollectedGroupedSelectChildrenService
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import io.reactivex.rxjava3.core.Observable

class RoutinesEventEditorChildrenServiceImpl(
    private val informationService: RoutinesEventEditorInformationService,
    override val selectService: CollectedGroupedSelectChildrenService
) : FeatureScopedService(), RoutinesEventEditorChildrenService {

  override val selectedChildrenObservable: Observable<DiffedResult<ChildDescriptor>> =
    informationService.childrenObservable.scanDiffDescriptors()

  /**
   * Emits the number of entries in each result, so a result with no children yields 0.
   */
  override val selectedChildrenCountObservable: Observable<Int> =
    informationService.childrenObservable.map { it.count() }

  /**
   * Forwards the lifecycle calls so the select service runs while this service is started.
   */
  override fun onStart() = selectService.start()
  override fun onStop() = selectService.stop()

  // Children whose previews list no admin family
  override val childrenWithoutFamilyAdminObservable: Observable<List<ChildDescriptor>> =
    informationService.childrenObservable
      .map { result ->
        result.previews()
            .mapNotNull { if (!it.adminFamilyIds.isNullOrEmpty()) null else it.childDescriptor }
      }

  /**
   * Looks up descriptor in each emitted result's map. Results that lack that key become empty
   * optionals and are dropped, so for an absent child the stream emits nothing rather than null.
   */
  override fun childPreviewObservable(descriptor: ChildDescriptor): Observable<EditorChildPreview> {
    return informationService.childrenObservable.map { it.map[descriptor].toOptional() }.filterNull()
  }
}
