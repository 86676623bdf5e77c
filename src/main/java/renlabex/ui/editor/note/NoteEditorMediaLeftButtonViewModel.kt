/*
 * Provides the left button on a note editor media preview. Its title is fixed once from Style,
 * Replace or Edit, and never changes. It never shows an icon, and tapping runs the handler passed
 * in, which does nothing by default.
 */
package renlabex.ui.editor.note

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.SimpleStandardButtonViewModel
import renlabex.ui.common.cell.MediaPreviewButtonViewModel
import renlabex.utility.extension.toOptional

internal class NoteEditorMediaLeftButtonViewModel(
  context: Context,
  style: Style,
  tapped: () -> Unit = {},
) : SimpleStandardButtonViewModel(
  titleObservable = Observable.just(
    when (style) {
      Style.Replace -> context.getString(R.string.replace_button)
      Style.Edit -> context.getString(R.string.edit_button)
    }.toOptional(),
  ),
  tapped = tapped,
),
  MediaPreviewButtonViewModel {

  // Emits a single empty Optional, so the button shows only its title.
  override val iconObservable: Observable<Optional<Drawable>> = Observable.just(Optional.empty())

  enum class Style { Replace, Edit }
}
