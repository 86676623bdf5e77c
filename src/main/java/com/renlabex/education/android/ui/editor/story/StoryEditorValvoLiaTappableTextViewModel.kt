/*
 * Backs a tappable title row for one selected ValvoLia descriptor in the story editor. A tap runs
 * the supplied callback. Remove logs an analytics action and deselects the descriptor through the
 * learning-tags service, and the remove action is always visible. The title comes from the
 * service's preview stream for that descriptor, with null names shown as empty text, repeated
 * values dropped, and delivery on the main thread. The descriptor itself serves as the row's
 * uniqueId.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsService
import com.renlabex.education.android.ui.editor.common.TappableTitleViewModel
import io.reactivex.rxjava3.core.Observable

class StoryEditorValvoLiaTappableTextViewModel(
  private val valvoLiaDescriptor: ValvoLiaDescriptor,
  private val valvoLiaService: StoriesEditorLearningTagsService,
  private val tapped: () -> Unit
) : TappableTitleViewModel {
  override val uniqueId: Any
    get() = valvoLiaDescriptor

  override fun tapped() = tapped.invoke()
  override fun removeTapped() {
    track(Action.StoryEditorRemovedValvoLia)
    valvoLiaService.setSelected(valvoLiaDescriptor, selected = false)
  }

  override val removeActionVisibleObservable: Observable<Boolean> =
    Observable.just(true)

  override val titleObservable: Observable<Optional<out CharSequence>> =
    valvoLiaService.valvoLiaPreviewObservable(valvoLiaDescriptor)
      .map<Optional<out CharSequence>> { it.name.orEmpty().toOptional() }
      .distinctUntilChanged()
      .observeOnMain()
}
