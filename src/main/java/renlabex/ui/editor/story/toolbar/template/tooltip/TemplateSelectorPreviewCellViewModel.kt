/*
 * Defines what a template preview cell binds to: optional title and preview image streams, plus
 * identity, tap and view-state behaviour from its parents.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.ViewStateViewModel
import renlabex.ui.cell.ImageUrl
import renlabex.ui.cell.TappableViewModel
import renlabex.ui.cell.UniqueIdentifiableViewModel

interface TemplateSelectorPreviewCellViewModel : UniqueIdentifiableViewModel, TappableViewModel, ViewStateViewModel {
  val titleObservable: Observable<Optional<out CharSequence>>
  val previewImageObservable: Observable<Optional<ImageUrl>>
}
