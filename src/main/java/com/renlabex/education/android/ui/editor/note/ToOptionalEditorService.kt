/*
 * Wraps each editor service in an Optional via toOptional, for streams that expect an Optional
 * rather than a bare service.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.note.editor.NotesEditorService

import io.reactivex.rxjava3.functions.Function

internal object ToOptionalEditorService : Function<NotesEditorService, Optional<NotesEditorService>> {

  override fun apply(it: NotesEditorService): Optional<NotesEditorService> = it.toOptional()
}
