/*
 * Turns one detail-preview stream for a story activity into the separate title, subtitle, avatar,
 * date and bold-title streams that a detail cell binds to. The source is requested from the show
 * service for the given descriptor and observed on the main thread. Each exposed stream maps one
 * field from it and drops consecutive repeats, so the cell only sees real changes.
 */
package com.renlabex.education.android.ui.story.activity

import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.showUserStyleString
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.activity.StoriesActivityShowService
import com.renlabex.education.android.data.service.story.activity.entity.StoryActivityDescriptor
import io.reactivex.rxjava3.core.Observable
import java.util.TimeZone

class StoryActivityDetailCellViewModelImpl(private val storyActivityDescriptor: StoryActivityDescriptor, storiesActivityShowService: StoriesActivityShowService) : StoryActivityDetailCellViewModel {
    /**
     * The descriptor itself is the cell identity, so two cells match when their descriptors are
     * equal.
     */
    override val uniqueId: Any
        get() = storyActivityDescriptor

    private val observable = storiesActivityShowService.detailPreviewObservable(storyActivityDescriptor).observeOnMain()

    override val titleObservable: Observable<Optional<out CharSequence>> =
        observable.map { it.title.toOptional() }.distinctUntilChanged()

    override val subtitleObservable: Observable<Optional<out CharSequence>> =
        observable.map { it.content?.joinToString("\n") { line -> line.trim() }.toOptional() }
            .distinctUntilChanged()

    override val avatarImageObservable: Observable<Optional<ImageSource>> =
        observable.map { it.avatarUrl?.let { urlString -> ImageUrl(urlString) }.toOptional() }
            .distinctUntilChanged()

    override val dateObservable: Observable<Optional<out CharSequence>> =
        observable.map { it.createdAt.showUserStyleString(TimeZone.getDefault()) }
            .distinctUntilChanged()
            .map { it.toOptional() }

    override val titleBoldObservable: Observable<Optional<Boolean>> =
        observable.map { it.titleBold.toOptional() }.distinctUntilChanged()

}
