/*
 * Supplies a blue banner whose title says with whom a story draft is shared, and updates it from
 * the list of contributors. The status, alignment and tap callback go to StoryBannerViewModel;
 * this class overrides only the title and style streams.
 */
package com.renlabex.education.android.ui.preview.variant.story

import android.content.Context

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.preview.StoriesPreviewContext
import com.renlabex.education.android.data.service.preview.StoryPreviewStatus
import com.renlabex.education.android.data.service.storieseducator.ConcreteEducatorPreview
import com.renlabex.education.android.ui.preview.BannerAlignment
import com.renlabex.education.android.ui.preview.BannerStyle

import io.reactivex.rxjava3.core.Observable

class SharedDraftStoryBannerViewModel(
        statusObservable: Observable<StoryPreviewStatus>,
        storiesPreviewContext: StoriesPreviewContext,
        sharedEducationContributorsObservable: Observable<List<ConcreteEducatorPreview>> = Observable.just(emptyList()),
        context: Context,
        alignmentObservable: Observable<BannerAlignment> = Observable.just(BannerAlignment.Start),
        tapped: () -> Unit
) : StoryBannerViewModel(
        statusObservable,
        context,
        alignmentObservable,
        tapped = tapped
) {
    /**
     * Maps each contributor list to an optional title. An empty list gives null, exactly one
     * contributor gives a per-context text, and more than one gives a count text, and toOptional
     * wraps the result.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> = sharedEducationContributorsObservable.map { educationContributors ->
        when {
            educationContributors.isEmpty() -> null
            educationContributors.size == 1 -> {

                // With one contributor, Drafts names that contributor, SharedDrafts uses a fixed
                // text, and any other context gives no title.
                when (storiesPreviewContext) {
                    StoriesPreviewContext.Drafts -> {
                        context.getString(
                                R.string.banner_draft_shared,
                                educationContributors.first().displayName
                        )
                    }
                    StoriesPreviewContext.SharedDrafts -> {
                        context.getString(
                                R.string.banner_draft_shared_with_me
                        )
                    }
                    else -> null
                }
            }
            else -> {
                // Example: three contributors format banner_draft_shared_multiple with 3.
                context.getString(
                        R.string.banner_draft_shared_multiple,
                        educationContributors.size
                )
            }
        }.toOptional()
    }

    /**
     * The style never changes, so a single-value stream is enough.
     */
    override val styleObservable: Observable<BannerStyle> = Observable.just(BannerStyle.Blue)
}
