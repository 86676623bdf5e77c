package renlabex.ui.educatorselector

import io.reactivex.rxjava3.core.Observable
import renlabex.data.UserDescriptor
import renlabex.data.service.storieseducator.StoriesEducatorPreview
import renlabex.ui.base.viewmodel.cell.SimpleCheckmarkStandardAccessoryViewModel
import renlabex.ui.cell.ImageUrl
import renlabex.ui.cell.SimpleStandardCellViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

internal class StoryEducatorSelectorStandardCellViewModel(
  userDescriptor: UserDescriptor,
  previewObservable: Observable<StoriesEducatorPreview>,
  tapped: () -> Unit = {}
) : SimpleStandardCellViewModel(
  userDescriptor = userDescriptor,
  primaryTextObservable = previewObservable
    .map { it.spannedDisplayName.toOptional() }
    .observeOnMain(),
  thumbnailImageUrlObservable = previewObservable
    .map { it.profileMedium?.imageUrl?.let(::ImageUrl).toOptional() }
    .distinctUntilChanged()
    .observeOnMain(),
  accessoryViewModelObservable = Observable.just(
    SimpleCheckmarkStandardAccessoryViewModel(
      isCheckedObservable = previewObservable
        .switchMap(StoriesEducatorPreview::isSelectedObservable)
        .distinctUntilChanged()
        .observeOnMain()
    ).toOptional()
  ),
  tapped = tapped
)
