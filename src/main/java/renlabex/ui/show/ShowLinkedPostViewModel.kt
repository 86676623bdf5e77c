/*
 * Turns a stream of linked post previews into the streams a linked post cell reads: title,
 * subtitle, author label, enabled state and a fixed chevron image. Each derived stream maps every
 * preview and drops repeats with distinctUntilChanged, so a field that stays the same is not
 * re-emitted when another field changes. Taps go to the callback given at construction.
 */
package renlabex.ui.show

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.data.service.note.editor.linkedposts.LinkedPostPreview
import renlabex.data.service.note.editor.linkedposts.LinkedPostPreviewType
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.LinkedPostViewModel
import renlabex.utility.extension.toOptional

class ShowLinkedPostViewModel(
  linkedPostObservable: Observable<LinkedPostPreview>,
  context: Context,
  private val tapped: () -> Unit,
) : LinkedPostViewModel {

  override val titleObservable: Observable<Optional<out CharSequence>> =
    linkedPostObservable
      .map<Optional<out CharSequence>> { it.displayTitle.toOptional() }
      .distinctUntilChanged()

  override val subtitleObservable: Observable<Optional<out CharSequence>> =
    linkedPostObservable
      .map<Optional<out CharSequence>> { it.displaySubtitle.toOptional() }
      .distinctUntilChanged()

  override val authorLabelObservable: Observable<Optional<out CharSequence>> =
    linkedPostObservable
      .map<Optional<out CharSequence>> {
        // Built from the preview's user, date and type by an extension on the captured Context.
        context.linkedPostAuthorLabel(
          userPreview = it.user,
          date = it.date,
          type = it.type,
        ).toOptional()
      }
      .distinctUntilChanged()

  override val imageObservable: Observable<Optional<ImageSource>> =
    Observable.just(Drawable(R.drawable.ic_baseline_chevron_right_24).toOptional())

  // Posts of an unknown type can't be opened.
  override val enabledObservable: Observable<Boolean> =
    linkedPostObservable
      .map { it.type !is LinkedPostPreviewType.Unknown }
      .distinctUntilChanged()

  /**
   * Calls the constructor's callback property, which shares this method's name but holds the
   * lambda.
   */
  override fun tapped() = tapped.invoke()
}
