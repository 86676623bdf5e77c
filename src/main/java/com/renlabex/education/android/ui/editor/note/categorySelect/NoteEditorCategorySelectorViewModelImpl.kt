/*
 * Drives a screen for picking a note's category: it lists one cell per category behind a leading
 * "no category" cell, and lets the user pick one. Taps from any cell go through a relay into the
 * category service's selection. Each selection change after the first one is turned into a
 * category preview. That preview is handed to the editor's category service, and then the screen
 * is dismissed. A state view model shows error and empty states, and both offer a refresh of the
 * category service.
 */
package com.renlabex.education.android.ui.editor.note.categorySelect

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.entity.CategoryDescriptor
import com.renlabex.common.android.data.api.entity.CategoryPreview
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.state.CommonCountedStateViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.SimpleStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.note.editor.NotesEditorPreloadService
import com.renlabex.education.android.data.service.note.editor.category.CategoryService
import com.renlabex.education.android.data.service.note.editor.category.NotesEditorCategoryService
import com.renlabex.education.android.ui.editor.note.categorySelect.categoryCell.CategoryPreviewCell
import com.renlabex.education.android.ui.editor.note.categorySelect.categoryCell.NoteEditorCategoryCellViewModel
import com.renlabex.education.android.ui.editor.note.categorySelect.categoryCell.Standard

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction

import javax.inject.Inject

import com.renlabex.common.android.R as CommonR

/**
 * The init block comes before the property initializers, so it runs first and assigns
 * categoryService before categoryDataSource and stateViewModel use it; moving those properties
 * above init would read an unassigned field.
 */
class NoteEditorCategorySelectorViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    categoryServiceFactory: CategoryService.Factory,
    preloadServiceFactory: NotesEditorPreloadService.Factory
) : FeatureViewModel<NoteEditorCategorySelectorRoute>(application),
    NoteEditorCategorySelectorViewModel {

    /**
     * Carries cell taps, where an empty Optional means "clear the selection"; it has no effect
     * until the subscription in stateViewModel is made.
     */
    private val tappedRelay: PublishRelay<Optional<CategoryDescriptor>> = PublishRelay.create()

    /**
     * Taken from the preload service for this editor token, so the chosen preview reaches the
     * editor's own service and not only this screen's category service.
     */
    private val noteEditorCategoryServiceObservable: Observable<NotesEditorCategoryService>

    /**
     * Owns the category list, the current selection, errors and refresh for this screen; every
     * cell and state view model shares this one instance.
     */
    private val categoryService: CategoryService

    init {
        // Supplies editorToken, the initially selected descriptor and the centre descriptor.
        val args = NoteEditorCategorySelectorFragmentArgs.fromSavedStateHandle(savedStateHandle)

        noteEditorCategoryServiceObservable = preloadServiceFactory.create(args.editorToken)
            .editorServiceObservable
            .map {
                it.categoryService
            }

        categoryService = categoryServiceFactory
            .create(args.selectedDescriptor, args.centreDescriptor)
            .also(::registerService)
    }

    /**
     * Emits the localized title once.
     */
    override val title: LiveData<out CharSequence> =
        Observable.just(getString(R.string.category_selector_title)).toLiveData()

    override val categoryDataSource: LiveData<List<CategoryPreviewCell>> = run {
        // One observable is shared by every cell so that each cell can follow which category is
        // currently selected.
        val selectedCategoryObservable = categoryService.selectedCategoryObservable
            .observeOnMain()

        // A null descriptor stands for "no category"; selecting it sends an empty Optional.
        val noCategoryCellViewModel = NoteEditorCategoryCellViewModel(
            descriptor = null,
            categoryService = categoryService,
            selectedCategoryObservable = selectedCategoryObservable,
            context = context,
            onSelected = {
                // when selected, just pass an empty model so it'll unselect anything
                tappedRelay.accept(Optional.empty())
            }
        )

        // Each category descriptor is wrapped in a Standard cell whose tap sends that descriptor
        // to the relay.
        val categoryCellData = categoryService.categoriesObservable
            .applyDiffToList { descriptor ->
                Standard(
                    NoteEditorCategoryCellViewModel(
                        descriptor = descriptor,
                        categoryService = categoryService,
                        selectedCategoryObservable = selectedCategoryObservable,
                        context = context,
                        onSelected = {
                            tappedRelay.accept(descriptor.toOptional())
                        }
                    )
                )
            }
            .map {
                // Puts the "no category" cell first, so three categories give four cells with the
                // "no category" cell at index 0.
                listOf(Standard(noCategoryCellViewModel)) + it
            }
            .observeOnMain()

        categoryCellData
            .toLiveData()
    }

    override val stateViewModel: StateViewModel = run {

        // we filter out the first value
        // in case there was already a category selected
        // and then we pair it with the full noteEditorCategoryService
        // so we can update it (not just the categoryService)

        tappedRelay
            .subscribe {
                // unwrap turns an empty Optional into null, so tapping the "no category" cell sets
                // the selection to null.
                categoryService.setSelected(it.unwrap())
            }
            .autoDispose(this)

        // combineLatest emits only once both sources have emitted, so a selection made before the
        // editor service is available is applied as soon as that service arrives.
        Observable.combineLatest(
            categoryService.selectedCategoryObservable
                .skip(1)
                .flatMap { descriptor ->
                    descriptor.unwrap()?.let {
                        // Only the first preview for each selected descriptor is used; flatMap
                        // keeps earlier lookups running, so overlapping selections can each
                        // produce an emission.
                        categoryService
                            .categoryPreviewObservable(it)
                            .take(1)
                            .map {
                                it.toOptional()
                            }
                    } ?: Optional.empty<CategoryPreview>().let {
                        Observable.just(it)
                    }
                },
            noteEditorCategoryServiceObservable
                .take(1),
            BiFunction { selected: Optional<CategoryPreview>, editorService: NotesEditorCategoryService ->
                Pair(selected, editorService)
            }
        )
            .observeOnMain()
            .subscribe {
                val (selected, editorService) = it
                // Passes the preview, or null when "no category" was chosen, to the editor's
                // service; the dismiss route is sent after this call.
                editorService.selected(selected.unwrap())

                route(NoteEditorCategorySelectorRoute.Dismiss)
            }
            .autoDispose(this)

        // Uses categoryService as the data source for the counted state, with the remote error
        // view model and the empty view model built below.
        CommonCountedStateViewModel(
            datable = categoryService,
            remote = ErrorStateContentViewModel(
                errorObservable = categoryService.errorObservable
                    .filterNull()
                    .map {
                        // Builds the error message using the category selector activity name, adds
                        // the suggested remedy, and labels the action as refresh; null errors are
                        // filtered out before this point.
                        BaseErrorInformation(
                            message = it.defaultError(
                                context = context,
                                activityName = getString(R.string.category_selector_activity)
                            ),
                            remedy = it.suggestedRemedy(context),
                            actionTitle = getString(R.string.refresh_action)
                        )
                    },
                onRefresh = {
                    categoryService.refresh()
                }
            ),
            empty = SimpleStateContentViewModel(
                title = Observable.just(Optional.empty()),
                message = Observable.just(Optional.empty()),
                drawableObservable = Observable.just(
                    Drawable(
                        res = CommonR.drawable.ic_empty_notepad
                    ).toOptional()
                ),
                buttonTitle = Observable.just(
                    getString(R.string.refresh_action).toOptional()
                ),
                onActionPressed = {
                    categoryService.refresh()
                }
            )
        )
    }
}
