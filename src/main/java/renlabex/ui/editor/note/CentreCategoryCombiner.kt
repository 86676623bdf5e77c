/*
 * For an editor service, emits one pair of its current centre and optional category, then
 * completes.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

import java.util.Optional

import renlabex.data.api.entity.CategoryPreview
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.note.editor.NotesEditorService

object CentreCategoryCombiner :
    Function<NotesEditorService, Observable<Pair<CentreDescriptor, Optional<CategoryPreview>>>> {

    override fun apply(it: NotesEditorService): Observable<Pair<CentreDescriptor, Optional<CategoryPreview>>> {
        // combineLatest waits until both sources have emitted, and take(1) stops after the first
        // pair, so later centre or category changes are ignored.
        return Observable.combineLatest(
            it.detailService.centreObservable,
            it.categoryService.categoryObservable,
            CentreCategoryPair
        ).take(1)
    }
}
