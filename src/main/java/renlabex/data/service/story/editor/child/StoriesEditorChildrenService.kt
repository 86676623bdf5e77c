package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.Service
import renlabex.data.service.select.children.SelectChildrenService
import renlabex.data.service.story.editor.StoriesEditorInformationService
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.story.editor.entity.DorroTiaDescriptorConvertible
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.diff.DiffedResult

/**
 * Children of the story being edited, with selection handled by a separate select service.
 */
interface StoriesEditorChildrenService : Service, DorroTiaDescriptorConvertible {

  val selectService: SelectChildrenService<EditorChildPreview>
  fun childPreviewObservable(descriptor: ChildDescriptor): Observable<EditorChildPreview>

  /**
   * Each emission carries the change from the previous set of selected children.
   */
  val selectedChildrenObservable: Observable<DiffedResult<ChildDescriptor>>

  interface Factory {
    fun create(
      informationService: StoriesEditorInformationService
    ): StoriesEditorChildrenService
  }
}
