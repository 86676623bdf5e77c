/*
 * Builds the list row for one centre, taking its title, avatar and checkmark from a single preview
 * stream.
 */
package renlabex.ui.settings.centre

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.centre.CentreSwitchService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.CentrePreview
import renlabex.ui.base.viewmodel.cell.SimpleCheckmarkStandardAccessoryViewModel
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.ui.cell.SimpleStandardCellViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

/**
 * The avatar is an empty Optional when the preview has no medium or image URL. switchMap follows
 * only the latest preview's selection stream; repeats are dropped and values arrive on the main
 * thread. Observable.just builds the accessory once. A tap first records the analytics action,
 * then makes the captured descriptor the active centre.
 */
class CentreSwitchCellViewModel(
  private val descriptor: CentreDescriptor,
  previewObservable: Observable<CentrePreview>,
  service: CentreSwitchService
) : SimpleStandardCellViewModel(
  titleObservable = previewObservable.map<Optional<out CharSequence>> { it.displayName.toOptional() },
  avatarImageObservable = previewObservable.map { preview ->
    preview.medium?.imageUrl?.let { ImageUrl(it) }.toOptional<ImageSource>()
  },
  endAccessoryViewModelObservable = Observable.just(
    SimpleCheckmarkStandardAccessoryViewModel(previewObservable.switchMap { it.isSelectedObservable }
      .distinctUntilChanged().observeOnMain()).toOptional()
  ),
  tapped = {
    track(Action.SwitchedCentre)
    service.setActive(descriptor)
  }
)
