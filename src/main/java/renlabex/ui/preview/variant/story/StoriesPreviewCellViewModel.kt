package renlabex.ui.preview.variant.story

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.preview.StoriesPreviewService
import renlabex.ui.category.CategoryTagViewModel
import renlabex.ui.cell.AuthorViewModel
import renlabex.ui.common.metainfo.MetaInfoViewModel
import renlabex.ui.preview.BasicPreviewCellViewModel
import renlabex.ui.preview.PreviewBannerViewModel

/**
 * Story cell adds banners, selection state, meta info, category tags and long-tap on top of the
 * basic preview cell.
 */
class StoriesPreviewCellViewModel(
    storyDescriptor: StoryDescriptor,
    storiesPreviewService: StoriesPreviewService,
    authorViewModelObservable: Observable<Optional<AuthorViewModel>>,

    override val bannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>>,
    override val secondaryBannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>>,

    private val isSelectedObservable: Observable<Boolean>,
    private val isSelectableObservable: Observable<Boolean>,

    metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>>,
    categoryTagViewModelsObservable: Observable<List<CategoryTagViewModel>>,

    _tapped: () -> Unit,
    _longTapped: () -> Unit
) : BasicPreviewCellViewModel<StoriesPreviewService, StoryDescriptor>(
    descriptor = storyDescriptor,
    service = storiesPreviewService,
    authorViewModelObservable = authorViewModelObservable,
    metaInfoViewModelsObservable = metaInfoViewModelsObservable,
    categoryTagViewModelsObservable = categoryTagViewModelsObservable,

    _tapped = _tapped,
    _longTapped = _longTapped
) {
    /**
     * Returns the streams passed in, so the caller owns selection state and this cell only exposes
     * it.
     */
    override fun isSelectedObservable() = isSelectedObservable
    override fun isSelectableObservable() = isSelectableObservable
}
