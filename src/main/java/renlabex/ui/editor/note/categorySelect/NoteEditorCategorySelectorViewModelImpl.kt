/*
 * Backs the note editor's category picker screen. A CategoryService built from the navigation
 * arguments supplies the category list, the current selection and errors. The list becomes cells
 * headed by a cell for no category, and every cell tap goes through a relay into setSelected. Each
 * selection after the first emission is resolved to a preview and paired with the editor's
 * category service, which receives it before the screen routes to Dismiss. Error and default state
 * content come from the same service, and both offer refresh.
 */
package renlabex.ui.editor.note.categorySelect

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.api.entity.CategoryDescriptor
import renlabex.data.service.note.editor.NotesEditorPreloadService
import renlabex.data.service.note.editor.category.CategoryService
import renlabex.data.service.note.editor.category.NotesEditorCategoryService
import renlabex.ui.defaultError
import renlabex.ui.suggestedRemedy
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.cell.Drawable
import renlabex.ui.editor.note.categorySelect.categoryCell.CategoryPreviewCell
import renlabex.ui.editor.note.categorySelect.categoryCell.NoteEditorCategoryCellViewModel
import renlabex.ui.editor.note.categorySelect.categoryCell.Standard
import renlabex.ui.state.CommonCountedStateViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.SimpleStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

class NoteEditorCategorySelectorViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    categoryServiceFactory: CategoryService.Factory,
    preloadServiceFactory: NotesEditorPreloadService.Factory,
) : FeatureViewModel<NoteEditorCategorySelectorRoute>(application),
    NoteEditorCategorySelectorViewModel {

    override val title: LiveData<out CharSequence>
    override val categoryDataSource: LiveData<List<CategoryPreviewCell>>
    override val stateViewModel: StateViewModel

    private val categoryService: CategoryService
    private val noteEditorCategoryServiceObservable: Observable<NotesEditorCategoryService>
    /**
     * PublishRelay keeps no value, so only taps after the subscription made in init reach the
     * service; an empty Optional stands for the none cell.
     */
    private val tappedRelay = PublishRelay.create<Optional<CategoryDescriptor>>()

    init {
        val args = NoteEditorCategorySelectorFragmentArgs.fromSavedStateHandle(savedStateHandle)
        // The preload service is keyed by the editor token, and the editor service it emits is
        // narrowed to that service's category service for the dismissal step below.
        val editorPreloadService = preloadServiceFactory.create(args.editorToken)
        noteEditorCategoryServiceObservable = editorPreloadService.editorServiceObservable
            .map { editorService -> editorService.categoryService }
        // Created with the selected and centre descriptors from the arguments, then passed to
        // registerService.
        categoryService = categoryServiceFactory
            .create(args.selectedDescriptor, args.centreDescriptor)
            .also { registerService(it) }
        title = Observable.just(getString(R.string.category_selector_title)).toLiveData()

        // One main-thread selection stream is shared by every cell, including the none cell.
        val selectedObservable =
            categoryService.selectedCategoryObservable.observeOnMain()

        // Built once, outside applyDiffToList, so the same instance heads every emitted list. Its
        // tap sends Optional.empty(), which unwrap turns into null for setSelected.
        val noneCell = NoteEditorCategoryCellViewModel(
            categoryDescriptor = null,
            categoryService = categoryService,
            selectedCategoryObservable = selectedObservable,
            context = context,
            _tapped = {
                tappedRelay.accept(Optional.empty())
            }
        )

        // Each descriptor becomes a Standard cell whose tap sends that descriptor. The none cell
        // is then prepended, so categories [A, B] give [none, A, B].
        val categoryDataSource = categoryService.categoriesObservable
            .applyDiffToList { descriptor ->
                val cellViewModel = NoteEditorCategoryCellViewModel(
                    categoryDescriptor = descriptor,
                    categoryService = categoryService,
                    selectedCategoryObservable = selectedObservable,
                    context = context,
                    _tapped = {
                        tappedRelay.accept(descriptor.toOptional())
                    }
                )
                Standard(cellViewModel)
            }
            .map { existingItems ->
                listOf<CategoryPreviewCell>(Standard(noneCell)) + existingItems
            }
            .observeOnMain()
        this.categoryDataSource = categoryDataSource.toLiveData()

        tappedRelay
            .subscribe { descriptor -> categoryService.setSelected(descriptor.unwrap()) }
            .autoDispose(this)

        // skip(1) ignores the first selection emission, so only later selections dismiss the
        // screen. A non-null descriptor is resolved to its first preview only, and null becomes an
        // empty Optional. combineLatest waits for both sources, and take(1) fixes the editor
        // service to its first emission.
        Observable.combineLatest(
            categoryService.selectedCategoryObservable
                .skip(1)
                .flatMap { optionalDescriptor ->
                    optionalDescriptor.unwrap()
                        ?.let { descriptor ->
                            categoryService.categoryPreviewObservable(descriptor)
                                .take(1)
                                .map { it.toOptional() }
                        }
                        ?: Observable.just(Optional.empty())
                },
            noteEditorCategoryServiceObservable.take(1),
            BiFunction { preview, editorService -> preview to editorService })
            .observeOnMain()
            .subscribe { (optionalCategory, editorService) ->
                editorService.selected(optionalCategory.unwrap())
                // Dismissal comes after the editor service has been given the selection, and both
                // happen on the main thread.
                route(NoteEditorCategorySelectorRoute.Dismiss)
            }
            .autoDispose(this)

        // filterNull drops null errors. Each remaining error becomes a title worded for this
        // screen, a suggested remedy and a refresh action that calls refresh on the service.
        val errorStateViewModel = categoryService.errorObservable.filterNull()
            .map { error ->
                BaseErrorInformation(
                    title = error.defaultError(
                        context,
                        getString(R.string.category_selector_activity),
                    ),
                    message = error.suggestedRemedy(context),
                    action = getString(R.string.refresh_action)
                )
            }
            .let { errors ->
                ErrorStateContentViewModel(
                    errorInformationObservable = errors,
                    _action = { categoryService.refresh() }
                )
            }

        // Only the image and the refresh action are set; the title and subtitle are empty
        // Optionals.
        val defaultStateViewModel = SimpleStateContentViewModel(
            titleObservable = Observable.just(Optional.empty()),
            subtitleObservable = Observable.just(Optional.empty()),
            imageObservable = Observable.just(
                Drawable(drawableResId = R.drawable.ic_empty_notepad).toOptional()
            ),
            actionTitleObservable = Observable.just(getString(R.string.refresh_action).toOptional()),
            action = { categoryService.refresh() }
        )

        // The service itself is passed alongside the error and default contents.
        this.stateViewModel = CommonCountedStateViewModel(categoryService, errorStateViewModel, defaultStateViewModel)
    }

}
