/*
 * Gives a stream of previews for one ValvoLia, created per descriptor through Factory.
 */
package renlabex.data.service.feature.valvolia.entity

import io.reactivex.rxjava3.core.Observable

interface ValvoLiaShowService {
  val previewObservable: Observable<ValvoLiaPreview>

  interface Factory {
    fun create(valvoLiaDescriptor: ValvoLiaDescriptor): ValvoLiaShowService
  }
}
