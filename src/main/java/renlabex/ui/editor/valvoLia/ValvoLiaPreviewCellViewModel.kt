/*
 * Builds a list cell for one learning item, fed by a stream of editor services. Each service is
 * switched to its preview stream for the descriptor. That stream is moved to the main thread and
 * shared, so every display stream reuses one subscription. The title and the avatar come from the
 * preview, and a tag's avatar also follows its selection state. Cell taps go to a closure.
 */
package renlabex.ui.editor.valvoLia

import com.jakewharton.rx3.replayingShare

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.R
import renlabex.data.api.entity.LearningItemType
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.story.editor.entity.EditorValvoLiaPreview
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsCollectionService
import renlabex.ui.base.viewmodel.cell.StandardLayoutAccessoryViewModel
import renlabex.ui.base.viewmodel.cell.StandardTappableLayoutAccessoryViewModel
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ListItemType
import renlabex.ui.cell.SimpleStandardCellViewModel
import renlabex.ui.cell.StandardAccessoryViewModel
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.observeOnMain

/**
 * The valvoLiaInfoTapped callback is only reached through the info accessory that tags get.
 */
class ValvoLiaPreviewCellViewModel(
    descriptor: ValvoLiaDescriptor,
    valvoLiaServiceObservable: Observable<out StoriesEditorLearningTagsCollectionService>,
    valvoLiaInfoTapped: () -> Unit,
    private val tappedClosure: () -> Unit
) : SimpleStandardCellViewModel() {
    /**
     * When a new service arrives, switchMap drops the previous service's preview stream.
     * replayingShare keeps one upstream subscription while anything is subscribed, and it replays
     * the latest preview to late subscribers such as the title and the accessory.
     */
    val previewObservable: Observable<EditorValvoLiaPreview> = valvoLiaServiceObservable
        .switchMap { service -> service.valvoLiaPreviewObservable(descriptor) }
        .observeOnMain()
        .replayingShare()

    override val titleObservable: Observable<Optional<out CharSequence>> = previewObservable.map { it.name.toOptional() }

    override val listItemTypeObservable: Observable<ListItemType> = Observable.just(ListItemType.Dynamic)
    /**
     * Only the latest preview's selection stream is followed, because switchMap drops older ones.
     */
    private val isTagSelectedObservable: Observable<Boolean> =
        previewObservable.switchMap { it.isSelectedObservable() }.observeOnMain()

    /**
     * distinctUntilChanged means the inner stream is rebuilt only when the type changes. For
     * example, the types Tag, Tag, Folder build it twice.
     */
    override val avatarImageObservable: Observable<Optional<ImageSource>> = previewObservable
        .map { it.type }
        .distinctUntilChanged()
        .switchMap<Optional<ImageSource>> { type ->
            when (type) {
                LearningItemType.Tag ->
                    isTagSelectedObservable.map<Optional<ImageSource>> {

                        // An unselected tag shows an outline circle and a selected tag shows a
                        // check circle. The icon updates live while the type stays Tag.
                        if (!it)
                            Drawable(R.drawable.ic_outline_circle).toOptional()
                        else
                            Drawable(R.drawable.ic_baseline_check_circle_24).toOptional()

                    }
                // Folders and sets emit one fixed icon that never changes.
                LearningItemType.Folder -> Drawable(R.drawable.ic_folder_grey).toOptional<ImageSource>().let {
                    Observable.just(it)
                }
                LearningItemType.Set -> Drawable(R.drawable.ic_tags_grey).toOptional<ImageSource>().let {
                    Observable.just(it)
                }
            }
        }

    /**
     * Tags get a tappable info accessory invoking valvoLiaInfoTapped; folders and sets only
     * show a chevron, with taps on the cell itself going to tapped().
     */
    override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>> =
        previewObservable
            .map { it.type }
            .distinctUntilChanged()
            .map { it ->
                when (it) {
                    // Sets and folders get the same chevron, with no tap handler of its own.
                    LearningItemType.Set -> StandardLayoutAccessoryViewModel(R.layout.accessory_right_chevron, null).toOptional()
                    LearningItemType.Folder -> StandardLayoutAccessoryViewModel(R.layout.accessory_right_chevron, null).toOptional()
                    LearningItemType.Tag ->
                        StandardTappableLayoutAccessoryViewModel(
                            R.layout.accessory_info,
                            null,
                            valvoLiaInfoTapped
                        ).toOptional()
                }
            }

    /**
     * Taps on the cell body land here. Taps on a tag's info accessory go to valvoLiaInfoTapped
     * instead.
     */
    override fun tapped() {
        tappedClosure()
    }
}
