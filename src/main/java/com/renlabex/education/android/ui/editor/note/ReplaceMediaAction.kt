/*
 * Turns a two-argument callback into relay emissions. Each call pushes the element descriptor
 * paired with its isReplacing flag, so subscribers receive both values together as one Pair.
 */
package com.renlabex.education.android.ui.editor.note

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import kotlin.jvm.functions.Function2

internal class ReplaceMediaAction(
    val replaceMediaRelay: PublishRelay<Pair<NotesEditorElementDescriptor, Boolean>>
) : Function2<NotesEditorElementDescriptor, Boolean, Unit> {
    override fun invoke(element: NotesEditorElementDescriptor, isReplacing: Boolean) {
        replaceMediaRelay.accept(element to isReplacing)
    }
}
