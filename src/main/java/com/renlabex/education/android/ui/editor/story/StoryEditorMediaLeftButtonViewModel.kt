/*
 * A button view model for media previews. Its title is fixed at construction to the localized
 * replace or edit label, chosen by Style, and its icon stream only ever emits an empty Optional.
 * Taps go to the given callback, which does nothing by default.
 */
package com.renlabex.education.android.ui.editor.story

import android.content.Context
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.SimpleStandardButtonViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.common.cell.MediaPreviewButtonViewModel
import io.reactivex.rxjava3.core.Observable

class StoryEditorMediaLeftButtonViewModel(
    context: Context,
    style: Style,
    tapped: () -> Unit = {},
) : SimpleStandardButtonViewModel(
    titleObservable = Observable.just(
        when (style) {
            Style.Replace -> context.getString(R.string.replace_button)
            Style.Edit -> context.getString(R.string.edit_button)
        }.toOptional()
    ),
    tapped = tapped,
), MediaPreviewButtonViewModel {
    enum class Style { Replace, Edit }

    override val iconObservable: Observable<Optional<Drawable>> =
        Observable.just(Optional.empty())
}
