/*
 * Defines the left-hand button shown beside a media preview in the channel editor, labelled with
 * the Replace or Edit string chosen by the style. The title is looked up once at construction and
 * emitted a single time. To change the label, create a new instance.
 */
package renlabex.ui.editor.channel

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.SimpleStandardButtonViewModel
import renlabex.ui.common.cell.MediaPreviewButtonViewModel
import renlabex.utility.extension.toOptional

class ChannelEditorMediaLeftButtonViewModel(
    context: Context,
    style: Style,
    tapped: () -> Unit = {}
) : SimpleStandardButtonViewModel(
    titleObservable = Observable.just(
        context.getString(
            when (style) {
                Style.Replace -> R.string.replace_button
                Style.Edit -> R.string.edit_button
            }
        ).toOptional()
    ),
    tapped = tapped
), MediaPreviewButtonViewModel {

    // The icon stream emits one empty Optional, so this button shows text and no icon.
    override val iconObservable: Observable<Optional<Drawable>> = Observable.just(Optional.empty())

    // Picks the title string in the constructor's `when`; any new constant also needs a branch
    // there.
    enum class Style {
        Replace,
        Edit
    }
}
