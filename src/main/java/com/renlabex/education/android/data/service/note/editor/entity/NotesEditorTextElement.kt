/*
 * Contract for a text element in the note editor. Its styled text can be read and set, and changes
 * are published through an observable. It can take focus and is told when focus leaves.
 */
package com.renlabex.education.android.data.service.note.editor.entity

import android.text.Spanned

import io.reactivex.rxjava3.core.Observable

interface NotesEditorTextElement : NotesEditorElementDescriptorConvertible {

    var spannedText: Spanned
    val spannedTextObservable: Observable<Spanned>

    fun requestFocus()
    fun didBlur()
}
