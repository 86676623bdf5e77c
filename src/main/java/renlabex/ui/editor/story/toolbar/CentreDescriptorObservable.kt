/*
 * Maps a trigger to one centre descriptor, taken from whichever editor service the editor service
 * stream supplies.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.story.editor.StoriesEditorService

internal class CentreDescriptorObservable(
  private val editorServiceObservable: Observable<StoriesEditorService>
) : Function<Unit, ObservableSource<out CentreDescriptor>> {
  /**
   * take(1) completes after the first descriptor from any service that flatMap has merged, and
   * disposes the rest.
   */
  override fun apply(value: Unit) = editorServiceObservable
      .flatMap(CentreObservableFromEditorService)
      .take(1L)
}
