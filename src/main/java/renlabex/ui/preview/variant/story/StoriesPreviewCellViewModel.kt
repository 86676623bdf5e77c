/*
 * Declares the story preview cell view model. Descriptor, service, author, meta-info, category
 * tags, selection state and both tap callbacks all go straight into BasicPreviewCellViewModel. The
 * primary and secondary banner streams are the only members it declares itself.
 */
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
 * Category tags are optional and are passed on as null when omitted. Selection and long tap
 * support multi-selection in the story index.
 */
class StoriesPreviewCellViewModel(
    storyDescriptor: StoryDescriptor,
    storiesPreviewService: StoriesPreviewService,
    authorViewModelObservable: Observable<Optional<AuthorViewModel>>,

    override val bannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>>,
    override val secondaryBannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>>,

    isSelectedObservable: Observable<Boolean>,
    isSelectableObservable: Observable<Boolean>,

    metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>>,
    categoryTagViewModelsObservable: Observable<List<CategoryTagViewModel>>? = null,

    _tapped: () -> Unit,
    _longTapped: () -> Unit
) : BasicPreviewCellViewModel<StoriesPreviewService, StoryDescriptor>(
    descriptor = storyDescriptor,
    previewService = storiesPreviewService,
    authorViewModelObservable = authorViewModelObservable,
    metaInfoViewModelsObservable = metaInfoViewModelsObservable,
    categoryTagViewModelsObservable = categoryTagViewModelsObservable,
    isSelectedObservable = isSelectedObservable,
    isSelectableObservable = isSelectableObservable,

    _tapped = _tapped,
    _longTapped = _longTapped
)
