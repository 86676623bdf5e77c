/*
 * Gives a centre's display data, including its time zone and a live flag that shows whether it is
 * selected.
 */
package renlabex.data.service.feature.centre

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.media.MediumPreview
import java.util.TimeZone

interface CentrePreview : CentreDescriptorConvertible {
  val displayName: String
  val medium: MediumPreview?
  val timeZone: TimeZone

  val isSelectedObservable: Observable<Boolean>
}
