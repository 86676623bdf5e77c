/*
 * On each trigger, supplies only the first content service from the content service stream and
 * then completes, so a consumer acts once per trigger.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.content.StoriesEditorContentService

internal class FirstContentService(
  private val contentServiceObservable: Observable<StoriesEditorContentService>
) : Function<Unit, ObservableSource<out StoriesEditorContentService>> {
  override fun apply(value: Unit) = contentServiceObservable.take(1L)
}
