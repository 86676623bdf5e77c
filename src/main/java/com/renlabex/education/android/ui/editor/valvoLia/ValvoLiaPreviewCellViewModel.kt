/*
 * Builds a list cell for one learning item's preview, fed by whichever tags collection service the
 * service observable last emitted. The service's preview stream for the descriptor is shared and
 * replayed, and the title, avatar and end accessory are all derived from it on the main thread.
 * The avatar and accessory react only to changes in the item's type, while a tag's avatar also
 * follows that preview's selection stream. Tapping the cell runs the closure given at
 * construction.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.api.entity.LearningItemType
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ListItemType
import com.renlabex.common.android.ui.cell.SimpleStandardCellViewModel
import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.EditorValvoLiaPreview
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsCollectionService
import com.renlabex.education.android.ui.base.viewmodel.cell.StandardLayoutAccessoryViewModel
import com.renlabex.education.android.ui.base.viewmodel.cell.StandardTappableLayoutAccessoryViewModel
import io.reactivex.rxjava3.core.Observable

class ValvoLiaPreviewCellViewModel(
    descriptor: ValvoLiaDescriptor,
    valvoLiaServiceObservable: Observable<StoriesEditorLearningTagsCollectionService>,
    valvoLiaInfoTapped: () -> Unit,
    private val tappedClosure: () -> Unit
) : SimpleStandardCellViewModel() {

    /**
     * switchMap drops the previous service's preview stream when a new service arrives.
     * replayingShare lets the title, avatar and accessory streams share one upstream subscription
     * and hands late subscribers the latest preview.
     */
    val previewObservable: Observable<EditorValvoLiaPreview> =
        valvoLiaServiceObservable
            .switchMap { it.valvoLiaPreviewObservable(descriptor) }
            .observeOnMain()
            .replayingShare()

    override val titleObservable: Observable<Optional<out CharSequence>> =
        previewObservable.map { it.name.toOptional() }

    /**
     * The cell type is fixed as Dynamic and is emitted once.
     */
    override val listItemTypeObservable: Observable<ListItemType> =
        Observable.just(ListItemType.Dynamic)

    /**
     * Each new preview replaces the previous preview's selection stream, so the selection state
     * always belongs to the latest preview.
     */
    private val isTagSelectedObservable: Observable<Boolean> = previewObservable
        .switchMap { it.isSelectedObservable() }
        .observeOnMain()

    // Sets and folders show a fixed icon; tags show their selection state
    override val avatarImageObservable: Observable<Optional<ImageSource>> = previewObservable
        .map { it.type }
        .distinctUntilChanged()
        .switchMap {
            // Because the type is deduplicated first, a new preview of the same type keeps the
            // current inner stream alive. A tag preview followed by another tag preview keeps the
            // first selection subscription rather than resubscribing.
            when (it) {
                LearningItemType.Set -> Observable.just(Drawable(R.drawable.ic_tags_grey).toOptional<ImageSource>())
                LearningItemType.Folder -> Observable.just(Drawable(R.drawable.ic_folder_grey).toOptional<ImageSource>())
                LearningItemType.Tag -> isTagSelectedObservable.map { selected ->
                    if (!selected) {
                        Drawable(R.drawable.ic_outline_circle).toOptional<ImageSource>()
                    } else {
                        Drawable(R.drawable.ic_baseline_check_circle_24).toOptional<ImageSource>()
                    }
                }
            }
        }

    /**
     * This mapping runs once per distinct type, so a fresh accessory view model is built only when
     * the item's type changes.
     */
    override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>> =
        previewObservable
            .map { it.type }
            .distinctUntilChanged()
            .map {
                when (it) {
                    // Sets and folders get a chevron with no tap handler. Only tags get a tappable
                    // info accessory, and it calls valvoLiaInfoTapped rather than the cell's
                    // tap closure.
                    LearningItemType.Set -> StandardLayoutAccessoryViewModel(
                        R.layout.accessory_right_chevron, null
                    ).toOptional<StandardAccessoryViewModel>()

                    LearningItemType.Folder ->
                        StandardLayoutAccessoryViewModel(R.layout.accessory_right_chevron, null).toOptional()

                    LearningItemType.Tag ->
                        StandardTappableLayoutAccessoryViewModel(
                            R.layout.accessory_info,
                            null,
                            valvoLiaInfoTapped
                        ).toOptional()
                }
            }

    /**
     * Forwards the tap to the constructor's closure and changes no state of this view model
     * itself.
     */
    override fun tapped() {
        tappedClosure()
    }
}
