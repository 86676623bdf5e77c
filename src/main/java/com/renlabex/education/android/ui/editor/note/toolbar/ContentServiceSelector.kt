/*
 * Maps a NotesEditorService to its contentService, so an RxJava chain can move from the editor
 * service to the content service it holds.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import com.renlabex.education.android.data.service.note.editor.content.NotesEditorContentService
import io.reactivex.rxjava3.functions.Function

internal object ContentServiceSelector : Function<NotesEditorService, NotesEditorContentService> {

    override fun apply(t: NotesEditorService) = t.contentService
}
