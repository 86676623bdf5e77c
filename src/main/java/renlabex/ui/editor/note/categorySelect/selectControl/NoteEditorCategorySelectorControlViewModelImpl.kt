/*
 * Turns the note editor's current category into an optional tag view model for the category
 * control, plus a fixed title for when no category is set. Each new editor service switches the
 * stream to that service's category stream. Results are delivered on the main thread.
 */
package renlabex.ui.editor.note.categorySelect.selectControl

import android.content.Context
import androidx.lifecycle.LiveData
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.data.service.note.editor.NotesEditorService
import renlabex.ui.base.viewmodel.ContextProvidingViewModel
import renlabex.ui.category.CategoryTagViewModel
import renlabex.ui.category.SimpleCategoryTagViewModel
import renlabex.ui.cell.ColorInt
import renlabex.ui.cell.ColorRes
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

class NoteEditorCategorySelectorControlViewModelImpl(
    editorServiceObservable: Observable<NotesEditorService>,
    override val context: Context,
) : NoteEditorCategorySelectorControlViewModel,
    ContextProvidingViewModel {

    private val tappedRelay = PublishRelay.create<Unit>()

    /**
     * Emits the no-category string once. The string is resolved when the view model is built.
     */
    override val defaultTitle: LiveData<String> = Observable.just(getString(R.string.no_category_title)).toLiveData()

    /**
     * switchMap drops the previous service's category stream when a new editor service is emitted.
     * An empty category stays empty. A present one becomes a tag with white text and tint. Its
     * background is the category's own color, or the fallback color resource when that color is
     * null. The cast widens the tag to the interface type so that the Optional matches the
     * declared type.
     */
    override val categoryTagViewModelObservable: Observable<Optional<CategoryTagViewModel>> = editorServiceObservable
        .map { it.categoryService }
        .switchMap { it.categoryObservable }
        .map { categoryPreview ->
            categoryPreview.map { category ->
                SimpleCategoryTagViewModel(
                    category.name,
                    backgroundColor = category.color?.let { ColorInt(it) }
                        ?: ColorRes(R.color.note_category_fallback_color),
                    foregroundColor = ColorRes(R.color.white),
                    imageTintColor = ColorRes(R.color.white),
                ) as CategoryTagViewModel
            }
        }
        .observeOnMain()

    /**
     * Each tap pushes one Unit into the relay.
     */
    override fun tapped() = tappedRelay.accept(Unit)

}
