/*
 * Backs one removable, selected ValvoLia entry in the story editor. Its title follows the
 * service's preview for the descriptor, and removing it deselects that descriptor in the same
 * service.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsService
import renlabex.ui.editor.common.TappableTitleViewModel
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.observeOnMain

class StoryEditorValvoLiaTappableTextViewModel(
  private val valvoLiaDescriptor: ValvoLiaDescriptor,
  private val valvoLiaService: StoriesEditorLearningTagsService,
  private val tapped: () -> Unit
) : TappableTitleViewModel {
  override val uniqueId: Any
    get() = valvoLiaDescriptor
  override val removeActionVisibleObservable: Observable<Boolean> = Observable.just(true)

  /**
   * A missing name shows as an empty title, and repeated titles are dropped before delivery on the
   * main thread.
   */
  override val titleObservable: Observable<Optional<out CharSequence>> =
      valvoLiaService.valvoLiaPreviewObservable(valvoLiaDescriptor)
          .map<Optional<out CharSequence>> { (it.name ?: "").toOptional() }
          .distinctUntilChanged()
          .observeOnMain()

  override fun removeTapped() {
    track(Action.StoryEditorRemovedValvoLia)
    valvoLiaService.setSelected(valvoLiaDescriptor, false)
  }

  /**
   * Here tapped names the constructor lambda, not this method, so the call does not recurse.
   */
  override fun tapped() = tapped.invoke()
}
