/*
 * Contract for choosing the active centre, with a preview of each centre and the list of centres
 * as diffed results.
 */
package renlabex.data.service.centre

import io.reactivex.rxjava3.core.Observable

import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.CentrePreview
import renlabex.utility.diff.DiffedResult

interface CentreSwitchService : FeatureScopedServiceType {
  fun centrePreviewObservable(descriptor: CentreDescriptor): Observable<CentrePreview>
  val centresObservable: Observable<DiffedResult<CentreDescriptor>>
  fun setActive(centre: CentreDescriptor)
}
