/*
 * Contract for a text element in the note editor: styled text you can read and set, an observable
 * of it, and focus control.
 */
package renlabex.data.service.note.editor.entity

import android.text.Spanned
import io.reactivex.rxjava3.core.Observable

interface NotesEditorTextElement : NotesEditorElementDescriptorConvertible {
    val spannedTextObservable: Observable<Spanned>
    var spannedText: Spanned

    fun requestFocus()

    fun didBlur()
}
