/*
 * Drives one row of the note editor's category picker: the "no category" row when the descriptor
 * is null, or a row for a real category otherwise. For the null row the title is a fixed localized
 * string and there is no avatar. For a real category, title and avatar are both mapped from one
 * shared preview stream from the category service. In both cases the end accessory is a checkmark
 * whose state is mapped from the shared selected-category stream, so selection changes flip the
 * checkmark without rebuilding the cell. Taps are forwarded to the supplied callback.
 */
package com.renlabex.education.android.ui.editor.note.categorySelect.categoryCell

import android.content.Context

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.api.entity.CategoryDescriptor
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.ui.base.viewmodel.cell.SimpleCheckmarkStandardAccessoryViewModel
import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ListItemType
import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel
import com.renlabex.common.android.ui.cell.StandardCellViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.isNotPresent
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.note.editor.category.CategoryService

import io.reactivex.rxjava3.core.Observable

class NoteEditorCategoryCellViewModel(
    private val categoryDescriptor: CategoryDescriptor?,
    categoryService: CategoryService,
    selectedCategoryObservable: Observable<Optional<CategoryDescriptor>>,
    override val context: Context,
    private val _tapped: () -> Unit
): StandardCellViewModel, ContextProvidingViewModel {

    /**
     * With no descriptor, the localized no-category title serves as the row's identity.
     */
    override val uniqueId: Any = categoryDescriptor
        ?: context.getString(R.string.no_category_title)

    /**
     * Always false; this cell shows its checked state through the end accessory checkmark instead.
     */
    override val isSelectedObservable: Observable<Boolean> = Observable.just(false)

    override val subtitleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty<CharSequence>())

    override val viewStateObservable: Observable<ViewState> = Observable.just(ViewState.Normal)

    override val listItemTypeObservable: Observable<ListItemType> = Observable.just(ListItemType.SingleLine)

    /**
     * These three are assigned exactly once in init, by whichever branch matches the descriptor.
     */
    override val titleObservable: Observable<Optional<out CharSequence>>
    override val avatarImageObservable: Observable<Optional<ImageSource>>
    override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>>

    init {
        if (categoryDescriptor == null) {
            titleObservable = Observable.just(context.getString(R.string.no_category_title).toOptional())

            avatarImageObservable = Observable.just(Optional.empty<ImageSource>())

            // The "no category" cell is checked while nothing is selected
            endAccessoryViewModelObservable = Observable.just(
                (SimpleCheckmarkStandardAccessoryViewModel(
                    selectedCategoryObservable
                        .map { it.isNotPresent() }
                        .distinctUntilChanged()
                ) as StandardAccessoryViewModel).toOptional()
            )
        } else {
            // `replayingShare` lets the title and avatar maps share one upstream subscription and
            // gives late subscribers the latest preview; emissions arrive on the main thread.
            val preview = categoryService.categoryPreviewObservable(categoryDescriptor).observeOnMain().replayingShare()

            titleObservable = preview.map { it.name.toOptional() }
            // A null category color still produces the avatar drawable, just with no color value
            // passed.
            avatarImageObservable = preview
                .map {
                    (Drawable(
                        R.drawable.category_selector_avatar,
                        it.color?.let(::ColorInt)
                    ) as ImageSource).toOptional()
                }

            // Checked when the unwrapped selection equals this descriptor; unlike the null branch
            // there is no `distinctUntilChanged`, so repeated equal selections emit again.
            endAccessoryViewModelObservable = Observable.just(
                (SimpleCheckmarkStandardAccessoryViewModel(
                    selectedCategoryObservable
                        .map { it.unwrap() == categoryDescriptor }
                ) as StandardAccessoryViewModel).toOptional()
            )
        }
    }

    override fun tapped() { _tapped.invoke() }
}
