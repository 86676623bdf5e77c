/*
 * Supplies placeholder data for a skeleton preview cell. Every observable emits a single fixed or
 * randomly sized value, so instances vary in shape. Text is runs of the letter a whose only role
 * is to size the veiled area. Banners, tags and meta info stay empty, selection stays false, and
 * taps do nothing.
 */
package renlabex.ui.preview

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import kotlin.random.Random
import renlabex.ui.category.CategoryTagViewModel
import renlabex.ui.cell.AuthorViewModel
import renlabex.ui.cell.SkeletonAuthorViewModel
import renlabex.ui.common.metainfo.MetaInfoViewModel
import renlabex.ui.media.list.ListMediaViewModel
import renlabex.ui.media.list.SkeletonListMediaViewModel
import renlabex.utility.extension.toOptional

class SkeletonPreviewCellViewModel(random: Random) : PreviewCellViewModel {

    /**
     * nextInt(12) yields 0 to 11, so titles run 12 to 23 characters; a draw of 5 gives 17.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> = Observable
        .just(
            "a".repeat(12 + random.nextInt(12))
                .toOptional()
        )
    override val subtitleObservable: Observable<Optional<out CharSequence>> = Observable
        .just(
            when {
                // About half the cells get a fixed 24-character subtitle; the rest pass null to
                // toOptional.
                random.nextBoolean() -> "a".repeat(24)
                else -> null
            }.toOptional()
        )
    override val authorViewModelObservable: Observable<Optional<AuthorViewModel>> = Observable.just(SkeletonAuthorViewModel(random).toOptional())
    override val noContentLabelObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty())
    override val displaySubtitleObservable: Observable<Optional<out CharSequence>> = Observable.just("aaaaa".toOptional())

    override val mediaViewModelObservable: Observable<Optional<ListMediaViewModel>> = Observable.just(SkeletonListMediaViewModel.toOptional())
    override val bannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>> = Observable.just(Optional.empty())
    override val secondaryBannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>> = Observable.just(Optional.empty())
    override val metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>> = Observable.just(emptyList())
    override val categoryTagViewModelsObservable: Observable<List<CategoryTagViewModel>> = Observable.just(emptyList())
    override val isSelectedObservable: Observable<Boolean> = Observable.just(false)
    override val isSelectableObservable: Observable<Boolean> = Observable.just(false)

    /**
     * Placeholders ignore taps and long taps.
     */
    override fun tapped() {
        // do nothing
    }

    override fun longTapped() {
        // do nothing
    }

    /**
     * Drawn after the title, subtitle and author values from the same generator, so a seeded
     * Random reproduces the whole cell, id included.
     */
    override val uniqueId: Any = random.nextInt()
}
