/*
 * Adapter for flatMap that goes from an editor service to its template service's stream of whether
 * templates can currently be applied.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.StoriesEditorService

internal object TemplatesCanBeAppliedObservable : Function<StoriesEditorService, ObservableSource<out Boolean>> {
  override fun apply(it: StoriesEditorService) = it.templateService.templatesCanBeAppliedObservable
}
