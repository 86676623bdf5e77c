/*
 * Builds one row of the centre switch list from a stream of a centre's previews. The title and
 * image follow each preview, and a checkmark follows its selection state. A tap records an
 * analytics action and then asks the switch service to make this centre active.
 */
package com.renlabex.education.android.ui.settings.centre

import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.centre.CentrePreview
import com.renlabex.common.android.ui.base.viewmodel.cell.SimpleCheckmarkStandardAccessoryViewModel
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.ui.cell.SimpleStandardCellViewModel
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.centre.CentreSwitchService

import io.reactivex.rxjava3.core.Observable

class CentreSwitchCellViewModel(
  private val descriptor: CentreDescriptor,
  previewObservable: Observable<CentrePreview>,
  service: CentreSwitchService
) : SimpleStandardCellViewModel(
  title = previewObservable.map { it.displayName.toOptional() },
  image = previewObservable.map { preview -> preview.medium?.imageUrl?.let(::ImageUrl).toOptional() },
  accessory = Observable.just(SimpleCheckmarkStandardAccessoryViewModel(
    previewObservable.switchMap(CentrePreview::isSelectedObservable).distinctUntilChanged()
      .observeOnMain()
  ).toOptional()),
  onClick = {
    track(Action.SwitchedCentre)
    service.setActive(descriptor)
  }
)
