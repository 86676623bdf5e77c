/*
 * Reads the editor's centre and category once as a pair, using CentreCategoryPairFunction to
 * combine the latest value of each.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.common.android.data.api.entity.CategoryPreview
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.note.editor.NotesEditorService

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal object LoadCentreAndCategory : Function<NotesEditorService, Observable<out Pair<CentreDescriptor, Optional<CategoryPreview>>>> {

  override fun apply(editorService: NotesEditorService): Observable<out Pair<CentreDescriptor, Optional<CategoryPreview>>> {
    val centre = editorService.detailService.centreObservable
    val category = editorService.categoryService.categoryObservable

    // combineLatest waits until both sources have emitted. take(1) then stops after the first
    // pair, so later centre or category updates are ignored.
    return Observable.combineLatest(centre, category, CentreCategoryPairFunction).take(1)
  }
}
