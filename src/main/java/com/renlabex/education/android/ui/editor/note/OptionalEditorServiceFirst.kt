/*
 * On each Unit trigger, yields one optional that holds the first editor service, or an empty
 * optional if the main-thread fallback arrives first. It runs the same race as
 * EditorServiceCanSubmit but has no view-state check, so callers must handle the empty case
 * themselves.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class OptionalEditorServiceFirst(
    private val editorServiceObservable: Observable<NotesEditorService>,
) : Function<Unit, ObservableSource<out Optional<NotesEditorService>>> {

    private val mainThreadEmptyOptionalObservable =
        Observable.just(Optional.empty()).observeOn(AndroidSchedulers.mainThread())

    override fun apply(t: Unit): ObservableSource<out Optional<NotesEditorService>> {
        // take(1) keeps whichever value arrives first. The fallback goes through the main-thread
        // scheduler, so a service stream that emits synchronously on subscription wins.
        return Observable.merge(
            editorServiceObservable.map { it.toOptional() },
            mainThreadEmptyOptionalObservable
        ).take(1)
    }

}
