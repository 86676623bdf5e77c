/*
 * Maps the detail preview stream for one story activity into the separate title, subtitle, avatar,
 * date and bold-title streams that a cell binds to. Every stream starts from the same service
 * observable, built once in the constructor. Each maps a preview to one displayable value and then
 * drops repeats, so a new preview that leaves a field unchanged does not re-emit that field.
 */
package renlabex.ui.story.activity

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.story.activity.StoriesActivityShowService
import renlabex.data.service.story.activity.entity.StoryActivityDescriptor
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.showUserStyleString
import renlabex.utility.extension.toOptional
import java.util.TimeZone

class StoryActivityDetailCellViewModelImpl(
    private val storyActivityDescriptor: StoryActivityDescriptor,
    storiesActivityShowService: StoriesActivityShowService
) : StoryActivityDetailCellViewModel {
    /**
     * Only the service stream is chained here, and each property below adds its own map to it.
     */
    private val observable = storiesActivityShowService.detailPreviewObservable(storyActivityDescriptor).observeOnMain()

    /**
     * The descriptor itself serves as the identity, so two cells built from equal descriptors
     * share an id.
     */
    override val uniqueId: Any = storyActivityDescriptor

    override val titleObservable: Observable<Optional<out CharSequence>> =
        observable
            .map<Optional<out CharSequence>> { it.title.toOptional() }
            .distinctUntilChanged()

    override val subtitleObservable: Observable<Optional<out CharSequence>> =
        observable
            .map<Optional<out CharSequence>> { detailPreview ->
                detailPreview.content?.joinToString("\n") { it.trim() }.toOptional()
            }
            .distinctUntilChanged()

    override val avatarImageObservable: Observable<Optional<ImageSource>> =
        observable
            .map<Optional<ImageSource>> {
                // A missing avatar URL yields null, and no ImageUrl is built for it.
                it.avatarUrl?.let { avatarUrl -> ImageUrl(avatarUrl) }.toOptional()
            }
            .distinctUntilChanged()

    /**
     * Repeats are dropped on the formatted text, not on the raw timestamp, so two instants that
     * format to the same string emit only once.
     */
    override val dateObservable: Observable<Optional<out CharSequence>> =
        observable
            .map {
                // The default time zone is read on every emission, so a change of device zone
                // shows up on the next preview.
                it.createdAt.showUserStyleString(TimeZone.getDefault())
            }
            .distinctUntilChanged()
            .map<Optional<out CharSequence>> { it.toOptional() }

    override val titleBoldObservable: Observable<Optional<Boolean>> =
        observable
            .map { it.titleBold.toOptional() }
            .distinctUntilChanged()
}
