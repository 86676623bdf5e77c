/*
 * Contract the category selector control view reads: a default title and a stream of the optional
 * category tag.
 */
package com.renlabex.education.android.ui.editor.note.categorySelect.selectControl

import androidx.lifecycle.LiveData

import com.renlabex.common.android.ui.cell.TappableViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.category.CategoryTagViewModel

import io.reactivex.rxjava3.core.Observable

/**
 * View model of the category selector control, as presented by the
 * [com.renlabex.education.android.ui.editor.note.categorySelect.NoteEditorCategorySelectorCellViewModel]
 */
interface NoteEditorCategorySelectorControlViewModel: TappableViewModel {
    val defaultTitle: LiveData<out CharSequence>
    /**
     * Empty means no category; the control view then hides its tag view and shows its no-category
     * text.
     */
    val categoryTagViewModelObservable: Observable<Optional<CategoryTagViewModel>>
}
