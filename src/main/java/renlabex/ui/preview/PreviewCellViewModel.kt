/*
 * Defines everything a preview cell renders as one contract. It combines the identity, subtitle,
 * enabled, tap, long-tap, view-state and selection capabilities, and adds Rx streams for the other
 * parts. Streams of Optional emit an empty Optional when that part is absent. List streams emit a
 * list, which may be empty.
 */
package renlabex.ui.preview

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.ViewStateViewModel
import renlabex.ui.category.CategoryTagViewModel
import renlabex.ui.cell.AuthorViewModel
import renlabex.ui.cell.EnabledViewModel
import renlabex.ui.cell.LongTappableViewModel
import renlabex.ui.cell.SelectableViewModel
import renlabex.ui.cell.SubtitleViewModel
import renlabex.ui.cell.TappableViewModel
import renlabex.ui.cell.UniqueIdentifiableViewModel
import renlabex.ui.common.metainfo.MetaInfoViewModel
import renlabex.ui.media.list.ListMediaViewModel

interface PreviewCellViewModel :
        UniqueIdentifiableViewModel,
        SubtitleViewModel,
        EnabledViewModel,
        TappableViewModel,
        LongTappableViewModel,
        ViewStateViewModel,
        SelectableViewModel {
    val authorViewModelObservable: Observable<Optional<AuthorViewModel>>

    val mediaViewModelObservable: Observable<Optional<ListMediaViewModel>>

    val metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>>

    val categoryTagViewModelsObservable: Observable<List<CategoryTagViewModel>>

    /**
     * The primary and secondary banners use the same banner model type but come through separate
     * streams, so each can be present or absent on its own.
     */
    val bannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>>

    val isSelectableObservable: Observable<Boolean>

    val secondaryBannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>>

    val displaySubtitleObservable: Observable<Optional<out CharSequence>>

    val noContentLabelObservable: Observable<Optional<out CharSequence>>
}
