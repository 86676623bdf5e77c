/*
 * Builds a summary cell's view-model from the service's preview stream for one descriptor. Title,
 * subtitle and avatar streams are derived from that stream, and the descriptor serves as the
 * cell's id.
 */
package com.renlabex.education.android.ui.story.activity

import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.story.activity.StoriesActivityShowService
import com.renlabex.education.android.data.service.story.activity.entity.StoryActivityDescriptor
import io.reactivex.rxjava3.core.Observable

class StoryActivitySummaryCellViewModelImpl(
    private val storyActivityDescriptor: StoryActivityDescriptor,
    storiesActivityShowService: StoriesActivityShowService
) : StoryActivitySummaryCellViewModel {
    override val titleObservable: Observable<Optional<out CharSequence>>

    override val subtitleObservable: Observable<Optional<out CharSequence>>

    override val avatarImageObservable: Observable<Optional<ImageSource>>

    init {
        // Each field maps this one source and drops repeats with distinctUntilChanged, so a field
        // only emits when its value changes. For example, content ["  a ", "b "] becomes "a\nb".
        val observable = storiesActivityShowService.summaryPreviewObservable(storyActivityDescriptor).observeOnMain()

        titleObservable = observable
            .map { it.title.toOptional() }
            .distinctUntilChanged()

        // Content lines are trimmed and joined one per line
        subtitleObservable = observable
            .map { preview -> preview.content?.joinToString("\n") { it.trim() }.toOptional() }
            .distinctUntilChanged()

        // A null avatarUrl builds no ImageUrl, so null reaches toOptional.
        avatarImageObservable = observable
            .map { it.avatarUrl?.let(::ImageUrl).toOptional() }
            .distinctUntilChanged()
    }

    /**
     * Cells built for the same descriptor report the same id.
     */
    override val uniqueId: Any
        get() = storyActivityDescriptor
}
