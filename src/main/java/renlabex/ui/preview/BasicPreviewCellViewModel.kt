/*
 * Turns one preview stream from a preview index service into the separate observables a preview
 * cell binds to: title, subtitle, display subtitle, media, meta-info counts and category tags. The
 * init block shares the service stream, then derives each field from it with map, mostly followed
 * by distinctUntilChanged, so views update only when that field changes. Meta-info and tag streams
 * passed in by the caller replace the derived ones, while banners and the no-content label are
 * fixed empty values. A top-level helper formats a preview date either as a "today" label or as a
 * relative time.
 */
package renlabex.ui.preview

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import renlabex.AppConfig
import renlabex.R
import renlabex.data.service.preview.PreviewIndexService
import renlabex.ui.category.CategoryTagViewModel
import renlabex.ui.category.SimpleCategoryTagViewModel
import renlabex.ui.cell.AuthorViewModel
import renlabex.ui.cell.ColorInt
import renlabex.ui.cell.ColorRes
import renlabex.ui.common.metainfo.MetaInfoViewModel
import renlabex.ui.common.metainfo.SimpleResponseMetaInfoViewModel
import renlabex.ui.media.list.ListMediaViewModel
import renlabex.ui.media.list.MediumPreviewListMediaViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional
import java.util.Optional
import android.content.Context
import renlabex.utility.extension.timeAgoSinceNow
import renlabex.utility.extension.isToday
import java.util.Date
import java.util.TimeZone

/**
 * The descriptor doubles as the cell's uniqueId. Every lateinit field below is assigned in init,
 * so all of them are ready once construction finishes. Tap and long-tap callbacks default to
 * no-ops.
 */
open class BasicPreviewCellViewModel<Service : PreviewIndexService<Descriptor>, Descriptor: Any>(
    descriptor: Descriptor,
    previewService: Service,
    override val authorViewModelObservable: Observable<Optional<AuthorViewModel>>,
    metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>>? = null,
    categoryTagViewModelsObservable: Observable<List<CategoryTagViewModel>>? = null,
    override val isSelectedObservable: Observable<Boolean> = Observable.just(false),
    override val isSelectableObservable: Observable<Boolean> = Observable.just(false),
    displayTitle: Boolean = true,
    private val _tapped: () -> Unit = {  },
    private val _longTapped: () -> Unit = {  }
) : PreviewCellViewModel {

    override val uniqueId = descriptor

    override val noContentLabelObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty<CharSequence>())
    override val bannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>> = Observable.just(Optional.empty<PreviewBannerViewModel>())
    override val secondaryBannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>> = Observable.just(Optional.empty<PreviewBannerViewModel>())

    override lateinit var titleObservable: Observable<Optional<out CharSequence>>
    override lateinit var subtitleObservable: Observable<Optional<out CharSequence>>
    override lateinit var mediaViewModelObservable: Observable<Optional<ListMediaViewModel>>
    override lateinit var metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>>
    override lateinit var categoryTagViewModelsObservable: Observable<List<CategoryTagViewModel>>
    override lateinit var displaySubtitleObservable: Observable<Optional<out CharSequence>>

    override fun tapped() {
        _tapped()
    }

    override fun longTapped() {
        _longTapped()
    }

    init {
        // replayingShare makes every derived stream share one upstream subscription to the
        // service, and late subscribers receive the last preview straight away.
        val previewObservable = previewService
                .previewObservable(descriptor)
                .replayingShare()
                .observeOnMain()

        // No point running these calls unless we actually want the data
        displaySubtitleObservable = if (displayTitle) {
            // When displayTitle is false, the preview's subtitle is never mapped and a single
            // empty value is emitted instead.
            previewObservable
                    .map<Optional<out CharSequence>> { it.subtitle.toOptional() }
                    .distinctUntilChanged()
        } else {
            Observable.just(Optional.empty())
        }

        // The filtered list is shared and replayed so that the media view model and the presence
        // check below both read the same upstream.
        val mediaObservable = previewObservable
                .map { preview ->
                    // Filter out media types we don't want
                    return@map preview.media.filter {
                        // A preview holding only media types without thumbnails ends up as an
                        // empty list, which later yields no media view model.
                        it.type.shouldShowThumbnail
                    }
                }
                // Skip emissions whose media descriptors are unchanged
                .distinctUntilChanged { media ->
                    media.map { it.mediumDescriptor }.hashCode()
                }
                .observeOnMain()
                .replayingShare()

        // A single view model instance is created here and reused for every emission; it observes
        // the full filtered list itself.
        val mediaViewModel: ListMediaViewModel = MediumPreviewListMediaViewModel(mediaObservable)

        // This emits only when the media switches between empty and non-empty. For example, [a]
        // then [a, b] gives one emission holding the same mediaViewModel, and a later [] emits
        // empty.
        mediaViewModelObservable = mediaObservable
                .map { it.isNotEmpty() }
                .distinctUntilChanged()
                .map {
                    if (it) {
                        mediaViewModel.toOptional()
                    } else {
                        Optional.empty()
                    }
                }

        titleObservable = previewObservable
                .map<Optional<out CharSequence>> { it.title.toOptional() }
                .distinctUntilChanged()

        // The message is trimmed before wrapping, so "  hi " becomes "hi", and a null message
        // gives an empty Optional.
        subtitleObservable = previewObservable
                .map<Optional<out CharSequence>> { it.message?.trim().toOptional() }
                .distinctUntilChanged()

        // Entries keep a fixed order: comments, then likes, then children, with absent counts left
        // out. For example, comments 3, likes null and children 2 give two entries. There is no
        // distinctUntilChanged here, so every preview emission produces a new list.
        this.metaInfoViewModelsObservable = metaInfoViewModelsObservable ?: previewObservable.map { preview ->
            buildList {
                preview.commentsCount?.let { comments ->
                    add(SimpleResponseMetaInfoViewModel(R.drawable.ic_preview_count_responses, comments.toInt()))
                }
                preview.likesCount?.let { likes ->
                    add(SimpleResponseMetaInfoViewModel(R.drawable.ic_preview_count_likes, likes.toInt()))
                }
                preview.childrenCount?.let { children ->
                    add(SimpleResponseMetaInfoViewModel(R.drawable.ic_preview_count_children, children.toInt()))
                }
            }
        }

        // The config flag comes first: when tags are disabled, even a stream passed in by the
        // caller is ignored and an empty list is emitted.
        this.categoryTagViewModelsObservable = when {
            !AppConfig.VIEW_TAGS_ON_PLANS_AND_NOTES -> {
                Observable.just(emptyList())
            }
            categoryTagViewModelsObservable != null -> {
                categoryTagViewModelsObservable
            }
            else -> {
                // Categories without a color fall back to the grey_02 background, and tag text is
                // always white.
                previewObservable.map { preview ->
                    preview.categories
                } .distinctUntilChanged()
                    .map<List<CategoryTagViewModel>> { categories ->
                        categories.map { preview ->
                            SimpleCategoryTagViewModel(
                                message = preview.name,
                                backgroundColor = preview.color?.let { ColorInt(it) } ?: ColorRes(R.color.grey_02),
                                foregroundColor = ColorRes(R.color.white),
                                imageTintColor = null
                            )
                        }
                    }
                    .replayingShare()
            }
        }
    }
}

/**
 * "Today" is judged in the device's default time zone. Dates that fall today return the localized
 * string resource, and any other date returns timeAgoSinceNow.
 */
fun previewDateString(date: Date, context: Context): CharSequence {
  val timeZone = TimeZone.getDefault()
  return if (date.isToday(timeZone)) {
    context.getString(R.string.today_title)
  } else {
    date.timeAgoSinceNow
  }
}
