package com.renlabex.education.android.ui.preview.variant.story

import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.ui.cell.AuthorViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.preview.StoriesPreviewService
import com.renlabex.education.android.ui.category.CategoryTagViewModel
import com.renlabex.education.android.ui.common.metainfo.MetaInfoViewModel
import com.renlabex.education.android.ui.preview.BasicPreviewCellViewModel
import com.renlabex.education.android.ui.preview.PreviewBannerViewModel

import io.reactivex.rxjava3.core.Observable

/**
 * Story preview cell that adds banners and selection state to the basic preview cell. The
 * selection observables are passed in so that the owning list can drive selection for many cells.
 */
class StoriesPreviewCellViewModel(
        storyDescriptor: StoryDescriptor,
        storiesPreviewService: StoriesPreviewService,
        authorViewModelObservable: Observable<Optional<AuthorViewModel>>,
        bannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>>,
        secondaryBannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>>,
        isSelectedObservable: Observable<Boolean>,
        isSelectableObservable: Observable<Boolean>,
        metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>>,
        categoryTagViewModelsObservable: Observable<List<CategoryTagViewModel>>,
        _tapped: () -> Unit,
        _longTapped: () -> Unit
) : BasicPreviewCellViewModel<StoriesPreviewService, StoryDescriptor>(
        storyDescriptor,
        storiesPreviewService,
        authorViewModelObservable,
        metaInfoViewModelsObservable,
        categoryTagViewModelsObservable,
        tapped = _tapped,
        longTapped = _longTapped
) {
    /**
     * The two banners are given as constructor arguments and exposed unchanged, so the caller
     * decides whether and how each banner appears.
     */
    override val bannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>> = bannerViewModelObservable
    override val secondaryBannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>> = secondaryBannerViewModelObservable

    /**
     * The selection streams are kept in separate properties because the base class exposes them
     * through overridable functions rather than properties.
     */
    private val selectedObservable = isSelectedObservable
    private val selectableObservable = isSelectableObservable

    override fun isSelectedObservable(): Observable<Boolean> = selectedObservable
    override fun isSelectableObservable(): Observable<Boolean> = selectableObservable
}
