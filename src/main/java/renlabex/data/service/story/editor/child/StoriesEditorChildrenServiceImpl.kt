/*
 * Passes the editor's children, taken from the information service, through as per-child previews
 * and a diff result, and ties the select service's start and stop to this service's own. It holds
 * no state beyond the references it is given.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.select.children.SelectChildrenService
import renlabex.data.service.story.editor.StoriesEditorInformationService
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.rx.filterNull

class StoriesEditorChildrenServiceImpl @Inject constructor(
        private val informationService: StoriesEditorInformationService,
        override val selectService: SelectChildrenService<EditorChildPreview>
) : FeatureScopedService(), StoriesEditorChildrenService {

  /**
   * Read once at construction from the information service.
   */
  override val dorroTiaDescriptor: DorroTiaDescriptor = informationService.dorroTiaDescriptor

  private val childrenObservable: Observable<ServiceValues<ChildDescriptor, EditorChildPreview>> =
          informationService.childrenObservable

  /**
   * Start and stop are forwarded one to one, so selectService runs exactly while this service is
   * started.
   */
  override fun onStart() {
    selectService.start()
  }

  override fun onStop() {
    selectService.stop()
  }

  /**
   * Built directly on the information service's children values. The comparison of successive
   * emissions is done by scanDiffDescriptors.
   */
  override val selectedChildrenObservable: Observable<DiffedResult<ChildDescriptor>> =
          childrenObservable.scanDiffDescriptors()

  /**
   * Emits only while the child is present. A missing child is filtered out rather than reported.
   * No duplicate filtering is applied, so each children emission emits the preview again.
   */
  override fun childPreviewObservable(descriptor: ChildDescriptor): Observable<EditorChildPreview> =
          childrenObservable.map { it.map[descriptor].toOptional() }.filterNull()
}
