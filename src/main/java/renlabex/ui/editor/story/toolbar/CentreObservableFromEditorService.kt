/*
 * Adapter for flatMap that goes from an editor service to the centre descriptor stream of its
 * detail service, as CentreDescriptorObservable uses it.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.story.editor.StoriesEditorService

internal object CentreObservableFromEditorService : Function<StoriesEditorService, ObservableSource<out CentreDescriptor>> {
  override fun apply(value: StoriesEditorService) = value.detailService.centreObservable
}
