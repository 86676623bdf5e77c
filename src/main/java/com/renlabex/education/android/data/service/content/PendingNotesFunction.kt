/*
 * Turns an optional NotesSaveService into the stream of its pending note previews. It returns an
 * ObservableSource for use with operators that switch to an inner stream, such as flatMap.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.note.editor.save.NotesSaveService
import com.renlabex.education.android.data.service.preview.NotePreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object PendingNotesFunction : Function<Optional<NotesSaveService>, ObservableSource<out List<NotePreview>>> {
    override fun apply(optionalNotesSaveService: Optional<NotesSaveService>): ObservableSource<out List<NotePreview>> {
        // With no service, one empty list is emitted and the stream completes, so list consumers
        // get an empty result.
        return optionalNotesSaveService.unwrap()?.pendingNotesObservable
            ?: Observable.just(emptyList())
    }
}
