/*
 * Derives the summary cell's display streams from the service's summary preview stream for one
 * descriptor, delivered on the main thread. Each output stream maps one field of the preview into
 * an Optional and suppresses consecutive equal values. The descriptor itself serves as the row's
 * unique id.
 */
package renlabex.ui.story.activity

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.story.activity.StoriesActivityShowService
import renlabex.data.service.story.activity.entity.StoryActivityDescriptor
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

class StoryActivitySummaryCellViewModelImpl(
        private val storyActivityDescriptor: StoryActivityDescriptor,
        storiesActivityShowService: StoriesActivityShowService
) : StoryActivitySummaryCellViewModel {

  private val storyActivityShowUpdatesObservable =
    storiesActivityShowService
        .summaryPreviewObservable(storyActivityDescriptor)
            .observeOnMain()
  override val titleObservable: Observable<Optional<out CharSequence>> =
    storyActivityShowUpdatesObservable
        .map<Optional<out CharSequence>> { it.title.toOptional() }
        .distinctUntilChanged()
  // Content lines are trimmed and joined into a single multi-line subtitle
  override val subtitleObservable: Observable<Optional<out CharSequence>> =
          storyActivityShowUpdatesObservable
      .map<Optional<out CharSequence>> { it.content?.joinToString("\n") { content -> content.trim() }.toOptional() }
      .distinctUntilChanged()
  /**
   * A preview without an avatar URL produces an empty Optional instead of an ImageUrl.
   */
  override val avatarImageObservable: Observable<Optional<ImageSource>> =
    storyActivityShowUpdatesObservable
        .map<Optional<ImageSource>> { it.avatarUrl?.let(::ImageUrl).toOptional() }
        .distinctUntilChanged()
  /**
   * Two view models built from equal descriptors report equal ids.
   */
  override val uniqueId: Any = storyActivityDescriptor

}
