/*
 * Describes one preview cell as a set of RxJava Observables, one per visual part, on top of the
 * inherited identity, subtitle, enabled, tap, long-tap, view-state and selection contracts.
 * Optional-wrapped streams let a part be absent, while the meta-info and category-tag streams
 * carry lists that may be empty.
 */
package com.renlabex.education.android.ui.preview

import com.renlabex.common.android.ui.ViewStateViewModel
import com.renlabex.common.android.ui.cell.AuthorViewModel
import com.renlabex.common.android.ui.cell.EnabledViewModel
import com.renlabex.common.android.ui.cell.LongTappableViewModel
import com.renlabex.common.android.ui.cell.SelectableViewModel
import com.renlabex.common.android.ui.cell.SubtitleViewModel
import com.renlabex.common.android.ui.cell.TappableViewModel
import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import com.renlabex.common.android.ui.media.list.ListMediaViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.category.CategoryTagViewModel
import com.renlabex.education.android.ui.common.metainfo.MetaInfoViewModel
import io.reactivex.rxjava3.core.Observable

interface PreviewCellViewModel : UniqueIdentifiableViewModel, SubtitleViewModel, EnabledViewModel, TappableViewModel, LongTappableViewModel, ViewStateViewModel, SelectableViewModel {
  val authorViewModelObservable: Observable<Optional<AuthorViewModel>>
  /**
   * Typed Optional<out CharSequence>, so an implementation may emit an Optional of String or of
   * any other CharSequence subtype, including styled text.
   */
  val displaySubtitleObservable: Observable<Optional<out CharSequence>>
  val mediaViewModelObservable: Observable<Optional<ListMediaViewModel>>
  val metaInfoViewModelsObservable: Observable<List<MetaInfoViewModel>>
  val categoryTagViewModelsObservable: Observable<List<CategoryTagViewModel>>
  val bannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>>
  /**
   * Same type as bannerViewModelObservable but a separate stream, so each banner can be present or
   * absent independently.
   */
  val secondaryBannerViewModelObservable: Observable<Optional<PreviewBannerViewModel>>
  val noContentLabelObservable: Observable<Optional<out CharSequence>>
  val isSelectableObservable: Observable<Boolean>
}
