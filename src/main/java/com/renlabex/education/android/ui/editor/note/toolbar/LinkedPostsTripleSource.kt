/*
 * Builds a one-shot snapshot of the editor's centre, selected child and selected linked posts as a
 * Triple on each Unit trigger. Centre and child both come from switchMap over the editor service
 * stream, so when a new service arrives, its streams replace those of the previous one.
 */
package com.renlabex.education.android.ui.editor.note.toolbar

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class LinkedPostsTripleSource(
    private val editorServiceObservable: Observable<NotesEditorService>,
    private val selectedLinkedPostsObservable: Observable<List<ContentLinkerItemType>>,
) : Function<Unit, ObservableSource<out Triple<CentreDescriptor, ChildDescriptor, List<ContentLinkerItemType>>>> {

    override fun apply(unit: Unit): ObservableSource<out Triple<CentreDescriptor, ChildDescriptor, List<ContentLinkerItemType>>> =
        Observable.combineLatest(
            editorServiceObservable.switchMap(SelectCentreObservable),
            editorServiceObservable.switchMap(SelectedChildObservable),
            selectedLinkedPostsObservable,
            TripleCombiner,
        ).take(1L)
}
