/*
 * Turns the category chosen in the current note editor into a tag model for the category-select
 * control, and supplies a fixed placeholder title. The tag stream always follows the editor
 * service that arrived last, and it emits on the main thread.
 */
package com.renlabex.education.android.ui.editor.note.categorySelect.selectControl

import android.content.Context

import androidx.lifecycle.LiveData

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import com.renlabex.education.android.ui.category.CategoryTagViewModel
import com.renlabex.education.android.ui.category.SimpleCategoryTagViewModel

import io.reactivex.rxjava3.core.Observable

class NoteEditorCategorySelectorControlViewModelImpl(
    editorServiceObservable: Observable<NotesEditorService>,
    override val context: Context
) : NoteEditorCategorySelectorControlViewModel, ContextProvidingViewModel {

    override fun tapped() = tappedRelay.accept(Unit)

    /**
     * This value is built once, at construction. Reading the context here works because context is
     * a constructor property, so it is set before this initializer runs.
     */
    override val defaultTitle: LiveData<String> =
        Observable.just(getString(R.string.no_category_title)).toLiveData()

    private val tappedRelay: PublishRelay<Unit> = PublishRelay.create()

    /**
     * switchMap drops the category stream of an earlier editor service as soon as a newer service
     * arrives, so only the latest service's category reaches the control.
     */
    override val categoryTagViewModelObservable: Observable<Optional<CategoryTagViewModel>> = editorServiceObservable
            .map { it.categoryService }.switchMap { it.categoryObservable }
            .map {
                // Optional.map leaves an absent category empty and turns a present category into a
                // tag.
                it.map {
                    // A category with no color gets the fallback color resource. Primary and
                    // secondary text are white in both cases.
                    newCategory -> SimpleCategoryTagViewModel(
                        displayName = newCategory.name,
                        backgroundColor = newCategory.color?.let { color -> ColorInt(color) }
                            ?: ColorRes(R.color.note_category_fallback_color),
                        primaryTextColor = ColorRes(R.color.white),
                        secondaryTextColor = ColorRes(R.color.white))
                }
            }.observeOnMain()
}
