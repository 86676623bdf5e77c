/*
 * Supplies the left button of a media preview, with a title of Replace or Edit text chosen by
 * style and no icon.
 */
package renlabex.ui.editor.story

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.SimpleStandardButtonViewModel
import renlabex.ui.common.cell.MediaPreviewButtonViewModel
import renlabex.utility.extension.toOptional

/**
 * The title is resolved once at construction and emitted as a single value, so showing the other
 * style needs a new instance.
 */
class StoryEditorMediaLeftButtonViewModel(
  context: Context,
  style: Style,
  tapped: () -> Unit = {}
) : SimpleStandardButtonViewModel(
    titleObservable = Observable.just(
        when (style) {
          Style.Replace -> context.getString(R.string.replace_button)
          Style.Edit -> context.getString(R.string.edit_button)
        }.toOptional()
    ),
    tapped = tapped
), MediaPreviewButtonViewModel {

  enum class Style { Replace, Edit }

  override val iconObservable: Observable<Optional<Drawable>> = Observable.just(Optional.empty())
}
