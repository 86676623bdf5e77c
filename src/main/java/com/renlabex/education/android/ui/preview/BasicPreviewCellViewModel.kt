/*
 * Turns one descriptor into the observable state of a preview cell. The preview service's stream
 * for that descriptor is shared, moved to the main thread and then mapped into title, subtitle,
 * media, meta-info and category-tag streams. Most of these streams are deduplicated, so they emit
 * only when their value changes. The banners and the no-content label are fixed to empty.
 * Meta-info or tag streams passed in by the caller replace the ones derived from the preview. A
 * top-level helper formats a preview date.
 */
package com.renlabex.education.android.ui.preview

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.ui.cell.AuthorViewModel
import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.media.list.ListMediaViewModel
import com.renlabex.common.android.ui.media.list.MediumPreviewListMediaViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.preview.PreviewIndexService
import com.renlabex.education.android.ui.category.CategoryTagViewModel
import com.renlabex.education.android.ui.category.SimpleCategoryTagViewModel
import com.renlabex.education.android.ui.common.metainfo.MetaInfoViewModel
import com.renlabex.education.android.ui.common.metainfo.SimpleResponseMetaInfoViewModel
import io.reactivex.rxjava3.core.Observable
import android.content.Context
import com.renlabex.common.android.utility.extension.getTimeAgoSinceNow
import com.renlabex.common.android.utility.extension.isToday
import java.util.Date
import java.util.TimeZone

class BasicPreviewCellViewModel<Service : PreviewIndexService<Descriptor>, Descriptor : Any>(
        descriptor: Descriptor,
        previewService: Service,
        override val authorViewModelObservable: Observable<Optional<AuthorViewModel>>,
        metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>>? = null,
        categoryTagViewModelsObservable: Observable<List<CategoryTagViewModel>>? = null,
        override val isSelectedObservable: Observable<Boolean> = Observable.just(false),
        override val isSelectableObservable: Observable<Boolean> = Observable.just(false),
        displayTitle: Boolean = true,
        private val _tapped: () -> Unit = {},
        private val _longTapped: () -> Unit = {}
) : PreviewCellViewModel {
    // The descriptor itself serves as the cell's identity, so its equality decides when two cells
    // count as the same.
    override val uniqueId: Any = descriptor

    override fun tapped() = _tapped()

    override fun longTapped() = _longTapped()

    override val noContentLabelObservable: Observable<Optional<out CharSequence>>
    override val bannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>>
    override val secondaryBannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>>
    override val displaySubtitleObservable: Observable<Optional<out CharSequence>>
    override val mediaViewModelObservable: Observable<Optional<ListMediaViewModel>>
    override val titleObservable: Observable<Optional<out CharSequence>>
    override val subtitleObservable: Observable<Optional<out CharSequence>>
    override val metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>>
    override val categoryTagViewModelsObservable: Observable<List<CategoryTagViewModel>>

    init {
        noContentLabelObservable = Observable.just(Optional.empty())

        bannerViewModelObservable = Observable.just(Optional.empty())

        secondaryBannerViewModelObservable = Observable.just(Optional.empty())

        // The replaying share lets every derived stream below reuse one subscription to the
        // service. It also hands the latest preview to late subscribers without asking the service
        // again.
        val previewObservable = previewService.previewObservable(descriptor).replayingShare().observeOnMain()

        // The displayTitle flag gates only this display subtitle. The title stream below is always
        // derived, and when the flag is false this stream emits a single empty value.
        displaySubtitleObservable = if (displayTitle) {
            previewObservable.map { it.subtitle.toOptional() }.distinctUntilChanged()
        } else {
            Observable.just(Optional.empty())
        }

        // Media lists are compared by their descriptors only
        val presentationMedia = previewObservable
                .map { it.media.filter { it.type.shouldShowThumbnail } }
                .distinctUntilChanged { it.map { it.mediumDescriptor }.hashCode() }
                .observeOnMain()
                .replayingShare()

        // One media view model is built from the filtered media stream and reused. The optional
        // below only toggles whether it is shown, while the view model follows media changes
        // itself.
        val listMediaViewModel: ListMediaViewModel = MediumPreviewListMediaViewModel(presentationMedia)

        // This stream emits only when the media list switches between empty and non-empty. For
        // example, going from two thumbnails to three emits nothing here.
        mediaViewModelObservable = presentationMedia
                .map { it.isNotEmpty() }
                .distinctUntilChanged()
                .map { hasMedia ->
                    if (hasMedia) {
                        listMediaViewModel.toOptional()
                    } else {
                        Optional.empty()
                    }
                }

        titleObservable = previewObservable.map { it.title.toOptional() }.distinctUntilChanged()

        // The message is trimmed before it is wrapped. A null message yields an empty Optional.
        subtitleObservable = previewObservable.map { it.message?.trim().toOptional() }.distinctUntilChanged()

        // Each count that is present adds one item, always in the order comments, likes, children,
        // and null counts are dropped. For example, comments 4, likes null and children 2 give two
        // items. Unlike the other derived streams, this one has no deduplication.
        this.metaInfoViewModelsObservable = metaInfoViewModelsObservable ?: previewObservable.map { previewCell ->
            listOfNotNull(
                    previewCell.commentsCount?.let {
                        SimpleResponseMetaInfoViewModel(
                                R.drawable.ic_preview_count_responses,
                                it.toInt()
                        )
                    },
                    previewCell.likesCount?.let {
                        SimpleResponseMetaInfoViewModel(
                                R.drawable.ic_preview_count_likes,
                                it.toInt()
                        )
                    },
                    previewCell.childrenCount?.let {
                        SimpleResponseMetaInfoViewModel(
                                R.drawable.ic_preview_count_children,
                                it.toInt()
                        )
                    }
            )
        }

        // The tags are rebuilt only when the category list changes. A category without a color
        // falls back to the grey_02 resource, and the text is always white.
        this.categoryTagViewModelsObservable = categoryTagViewModelsObservable ?: previewObservable
                .map { it.categories }
                .distinctUntilChanged()
                .map { categories ->
                    categories.map { category ->
                        SimpleCategoryTagViewModel(
                                text = category.name,
                                background = category.color?.let { ColorInt(it) } ?: ColorRes(R.color.grey_02),
                                textColor = ColorRes(R.color.white)
                        )
                    }
                }.replayingShare()
    }
}

/**
 * A date that falls today in the device's default time zone yields the localized today title. Any
 * other date yields a relative time-ago string.
 */
internal fun previewDateString(date: Date, context: Context): CharSequence {
    val tz = TimeZone.getDefault()
    return if (date.isToday(tz)) {
        context.getString(R.string.today_title)
    } else {
        date.getTimeAgoSinceNow()
    }
}
