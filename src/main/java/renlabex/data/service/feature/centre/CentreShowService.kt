/*
 * Provides a service that streams one centre's detail and preview data. Its factory gives out an
 * instance for each centre descriptor.
 */
package renlabex.data.service.feature.centre

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService
import renlabex.di.RetainedFactoryType

interface CentreShowService : FeatureScopedServiceType, WorkService, CentreDescriptorConvertible {

  val centreDetailObservable: Observable<CentreDetail>

  val centrePreviewObservable: Observable<CentrePreview>

  /**
   * Inherits the retained-factory contract, keyed by centre descriptor, and adds a typed get for
   * that descriptor.
   */
  interface Factory : RetainedFactoryType<CentreDescriptor, CentreShowService> {
    fun get(centreDescriptor: CentreDescriptor): CentreShowService
  }
}
