/*
 * Supplies the left button of a media preview, whose title is chosen from the Style passed in and
 * which never has an icon. The title string is resolved once from the context at construction and
 * emitted as a single Optional value, and taps go to the given callback.
 */
package com.renlabex.education.android.ui.editor.channel

import android.content.Context
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.SimpleStandardButtonViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.common.cell.MediaPreviewButtonViewModel
import io.reactivex.rxjava3.core.Observable

class ChannelEditorMediaLeftButtonViewModel(
    context: Context,
    style: Style,
    tapped: () -> Unit = {},
) :
    SimpleStandardButtonViewModel(
        title = Observable.just(
            when (style) {
                Style.Replace -> context.getString(R.string.replace_button)
                Style.Edit -> context.getString(R.string.edit_button)
            }.toOptional()
        ),
        tapped = tapped,
    ), MediaPreviewButtonViewModel {
    // Always an empty Optional, so the button shows text only.
    override val iconObservable: Observable<Optional<Drawable>> = Observable.just(Optional.empty())

    enum class Style {
        Replace,
        Edit
    }
}
