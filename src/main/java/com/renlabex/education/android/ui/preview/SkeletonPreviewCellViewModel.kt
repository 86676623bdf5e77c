/*
 * Supplies fake preview cell data for skeleton rows. Every stream emits one fixed value. Text is
 * runs of the letter a, whose lengths come from the given Random. Properties are initialised in
 * declaration order and each draw uses up the Random, so the same seed always gives the same cell.
 * Reordering the properties changes the shape produced for a given seed.
 */
package com.renlabex.education.android.ui.preview

import com.renlabex.common.android.ui.cell.AuthorViewModel
import com.renlabex.common.android.ui.cell.SkeletonAuthorViewModel
import com.renlabex.common.android.ui.media.list.ListMediaViewModel
import com.renlabex.common.android.ui.media.list.SkeletonListMediaViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.ui.category.CategoryTagViewModel
import com.renlabex.education.android.ui.common.metainfo.MetaInfoViewModel
import io.reactivex.rxjava3.core.Observable
import kotlin.random.Random

class SkeletonPreviewCellViewModel(
    random: Random
) : PreviewCellViewModel {

    /**
     * nextInt(12) returns 0 to 11, so the title is 12 to 23 characters long.
     */
    override val titleObservable: Observable<Optional<CharSequence>> = "a".repeat(
        12 + random.nextInt(12)
    ).let {
        Observable.just(
            it.toOptional()
        )
    }
    /**
     * The first boolean draw decides between a 24-character subtitle and an empty one.
     */
    override val subtitleObservable: Observable<Optional<CharSequence>> = (
        if (random.nextBoolean()) {
            "a".repeat(24)
        } else {
            null
        }
    ).toOptional().let {
        Observable.just(it)
    }
    override val displaySubtitleObservable: Observable<Optional<CharSequence>> =
        "aaaaa".toOptional().let {
            Observable.just(it)
        }
    override val noContentLabelObservable: Observable<Optional<CharSequence>> =
        Observable.just(Optional.empty())

    override val bannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>> =
        Observable.just(Optional.empty())

    override val secondaryBannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>> =
        Observable.just(Optional.empty())

    /**
     * The author skeleton shares the same Random, so it sees the state left after the title and
     * subtitle draws.
     */
    override val authorViewModelObservable: Observable<Optional<AuthorViewModel>> =
        SkeletonAuthorViewModel(
            random
        ).toOptional().let {
            Observable.just(it)
        }

    /**
     * SkeletonListMediaViewModel is used as a single object, not created per cell.
     */
    override val mediaViewModelObservable: Observable<Optional<ListMediaViewModel>> =
        SkeletonListMediaViewModel.toOptional().let {
            Observable.just(it)
        }

    override val metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>> =
        Observable.just(emptyList())

    override val categoryTagViewModelsObservable: Observable<List<CategoryTagViewModel>> =
        Observable.just(emptyList())

    // Doesn't respond to any of the interactions
    override fun tapped() = Unit
    override fun longTapped() = Unit

    // Not selectable, not selected
    private val selectedObservable = Observable.just(false)
    /**
     * The stream is created once per instance and returned on every call.
     */
    override fun isSelectedObservable() = selectedObservable
    private val selectableObservable = Observable.just(false)
    override fun isSelectableObservable() = selectableObservable

    /**
     * The id is drawn last from the seeded Random, so it is the same each time a given position is
     * rebuilt.
     */
    override val uniqueId: Any = random.nextInt()

}
