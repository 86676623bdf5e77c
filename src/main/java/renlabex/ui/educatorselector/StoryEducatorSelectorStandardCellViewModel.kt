/*
 * Builds one educator's selector row from a stream of previews. The title shows the styled display
 * name, the avatar shows the medium profile image, and a checkmark accessory shows selection.
 * Every stream is delivered on the main thread, and the user descriptor is the row's unique id.
 */
package renlabex.ui.educatorselector

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.UserDescriptor
import renlabex.data.service.storieseducator.StoriesEducatorPreview
import renlabex.ui.base.viewmodel.cell.SimpleCheckmarkStandardAccessoryViewModel
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.ui.cell.SimpleStandardCellViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

internal class StoryEducatorSelectorStandardCellViewModel(
  userDescriptor: UserDescriptor,
  previewObservable: Observable<StoriesEducatorPreview>,
  tapped: () -> Unit = {}
) : SimpleStandardCellViewModel(
  uniqueId = userDescriptor,
  titleObservable = previewObservable
    .map<Optional<out CharSequence>> { it.spannedDisplayName.toOptional() }
    .observeOnMain(),
  avatarImageObservable = previewObservable
    .map<Optional<ImageSource>> { it.profileMedium?.imageUrl?.let(::ImageUrl).toOptional() }
    .distinctUntilChanged()
    .observeOnMain(),
  endAccessoryViewModelObservable = Observable.just(
    SimpleCheckmarkStandardAccessoryViewModel(
      checkedObservable = previewObservable
        .switchMap(StoriesEducatorPreview::isSelectedObservable)
        .distinctUntilChanged()
        .observeOnMain()
    ).toOptional()
  ),
  tapped = tapped
)
