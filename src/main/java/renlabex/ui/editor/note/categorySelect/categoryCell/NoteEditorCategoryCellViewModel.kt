/*
 * Builds the list-cell view model for one category choice, or for the no-category choice when the
 * descriptor is null. The title, avatar and checkmark streams are all fixed in init. In the null
 * case the title is a constant string and there is no avatar. For a real category, the name and
 * color come from one shared preview stream. In both cases the checkmark follows the
 * selected-category stream passed in by the caller.
 */
package renlabex.ui.editor.note.categorySelect.categoryCell

import android.content.Context

import com.jakewharton.rx3.replayingShare

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.R
import renlabex.data.api.entity.CategoryDescriptor
import renlabex.data.service.note.editor.category.CategoryService
import renlabex.ui.ViewState
import renlabex.ui.base.viewmodel.ContextProvidingViewModel
import renlabex.ui.base.viewmodel.cell.SimpleCheckmarkStandardAccessoryViewModel
import renlabex.ui.cell.ColorInt
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ListItemType
import renlabex.ui.cell.StandardAccessoryViewModel
import renlabex.ui.cell.StandardCellViewModel
import renlabex.utility.extension.isNotPresent
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.observeOnMain

class NoteEditorCategoryCellViewModel(
    private val categoryDescriptor: CategoryDescriptor?,
    categoryService: CategoryService,
    selectedCategoryObservable: Observable<Optional<CategoryDescriptor>>,
    override val context : Context,
    private val _tapped: () -> Unit
) : StandardCellViewModel, ContextProvidingViewModel {

    override fun tapped() = _tapped()

    /**
     * A null descriptor falls back to the localized no-category title, so the no-category row
     * still gets a non-null identity.
     */
    override val uniqueId: Any = categoryDescriptor ?: getString(R.string.no_category_title)

    override val isSelectedObservable: Observable<Boolean> = Observable.just(false)

    override val subtitleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty())

    override val viewStateObservable: Observable<ViewState> = Observable.just(ViewState.Normal)

    override val listItemTypeObservable: Observable<ListItemType> = Observable.just(ListItemType.SingleLine)

    override val titleObservable: Observable<Optional<out CharSequence>>

    override val avatarImageObservable: Observable<Optional<ImageSource>>

    override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>>

    init {
        if (categoryDescriptor == null) {
            titleObservable = Observable.just(context.getString(R.string.no_category_title).toOptional())
            avatarImageObservable = Observable.just(Optional.empty())
            // Checked exactly when the selection Optional is empty; distinctUntilChanged drops
            // repeats, so two successive empty selections emit true only once.
            endAccessoryViewModelObservable = Observable.just(
                SimpleCheckmarkStandardAccessoryViewModel(
                    selectedCategoryObservable
                        .map { it.isNotPresent() }
                        .distinctUntilChanged()
                ).toOptional()
            )
        } else {
            // replayingShare lets the title and avatar maps share one upstream subscription and
            // replays the latest preview to late subscribers; observeOnMain delivers previews on
            // the main thread before they are shared.
            val preview = categoryService
                .categoryPreviewObservable(categoryDescriptor)
                .observeOnMain()
                .replayingShare()
            titleObservable = preview.map { it.name.toOptional() }
            // The avatar drawable is the same for every category; only its tint changes, and a
            // null color gives no tint.
            avatarImageObservable = preview.map {
                Drawable(
                    drawableResId = R.drawable.category_selector_avatar,
                    tintColor = it.color?.let { ColorInt(it) }
                ).toOptional()
            }
            // Checked when the unwrapped selection equals this descriptor; unlike the null case,
            // repeated values are not filtered.
            endAccessoryViewModelObservable = Observable.just(
                SimpleCheckmarkStandardAccessoryViewModel(
                    selectedCategoryObservable.map { it.unwrap() == categoryDescriptor }
                ).toOptional()
            )
        }
    }
}
