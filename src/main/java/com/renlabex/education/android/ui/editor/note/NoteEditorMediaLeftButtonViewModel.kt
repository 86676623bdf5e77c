/*
 * Supplies the left button on a media preview in the note editor. Its single fixed title is picked
 * from the style at construction: Replace shows the replace string and Edit shows the edit string.
 */
package com.renlabex.education.android.ui.editor.note

import android.content.Context
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.SimpleStandardButtonViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.ui.common.cell.MediaPreviewButtonViewModel
import io.reactivex.rxjava3.core.Observable

/**
 * Tapping does nothing unless a handler is passed in.
 */
class NoteEditorMediaLeftButtonViewModel(context: Context,
                                         style: Style,
                                         tapped: () -> Unit = {}) :
        SimpleStandardButtonViewModel(tapped = tapped,
                                      titleObservable = Observable.just(when (style) {
                                          Style.Replace -> context.getString(R.string.replace_button)
                                          Style.Edit -> context.getString(R.string.edit_button)
                                      }.toOptional())),
        MediaPreviewButtonViewModel {

    // No icon is ever shown, since this stream emits one empty Optional.
    override val iconObservable = Observable.just(Optional.empty<Drawable>())

    enum class Style { Replace, Edit }
}
