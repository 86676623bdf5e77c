/*
 * Builds a blue story banner for drafts that are shared with other educators. Status, alignment
 * and tap handling come from StoryBannerViewModel. This class only replaces the title and style
 * streams, and the title depends on how many contributors the draft has and on which preview
 * context it is in.
 */
package renlabex.ui.preview.variant.story

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.data.service.preview.StoriesPreviewContext
import renlabex.data.service.preview.StoryPreviewStatus
import renlabex.data.service.storieseducator.ConcreteEducatorPreview
import renlabex.ui.preview.BannerAlignment
import renlabex.ui.preview.BannerStyle
import renlabex.utility.extension.toOptional

class SharedDraftStoryBannerViewModel(
    statusObservable: Observable<StoryPreviewStatus>,
    storiesPreviewContext: StoriesPreviewContext,
    sharedEducationContributorsObservable: Observable<List<ConcreteEducatorPreview>> = Observable.just(emptyList()),
    context: Context,
    alignmentObservable: Observable<BannerAlignment> = Observable.just(BannerAlignment.Start),
    tapped: () -> Unit
) : StoryBannerViewModel(
    context = context,
    statusObservable = statusObservable,
    alignmentObservable = alignmentObservable,
    tapped = tapped
) {
    /**
     * Maps each contributor list to an optional title. With the default empty list, the title is
     * always empty.
     */
    override var titleObservable: Observable<Optional<out CharSequence>> =
        sharedEducationContributorsObservable.map { contributors ->
            when {
                // An empty list gives null, so the title Optional is empty.
                contributors.isEmpty() -> null
                // With exactly one contributor the result depends on the context: Drafts names
                // that contributor, SharedDrafts uses a fixed shared-with-me text, and any other
                // context gives no title.
                contributors.size == 1 ->
                    when (storiesPreviewContext) {
                        StoriesPreviewContext.Drafts -> {
                            context.getString(
                                R.string.banner_draft_shared,
                                contributors.first().displayName
                            )
                        }
                        StoriesPreviewContext.SharedDrafts -> {
                            context.getString(
                                R.string.banner_draft_shared_with_me
                            )
                        }

                        else -> null
                    }

                else -> context.getString(
                    R.string.banner_draft_shared_multiple,
                    contributors.size
                )
            }.toOptional()
        }

    /**
     * A constant Blue that overrides whatever style the base class would derive.
     */
    override var styleObservable: Observable<BannerStyle> =
        Observable.just(BannerStyle.Blue)
}
