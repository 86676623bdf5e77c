package com.renlabex.education.android.data.service.feature.valvolia.entity

import io.reactivex.rxjava3.core.Observable

/**
 * Service responsible for observing a learning tag preview given a descriptor.
 */
interface ValvoLiaShowService {
  /**
   * Observable that emits the ValvoLia corresponding to [valvoLiaDescriptor] whenever it changes
   *
   * Emits nothing while the ValvoLia doesn't exist in the cache.
   */
  val previewObservable: Observable<ValvoLiaPreview>

  /**
   * Factory responsible for creating instances of [ValvoLiaShowService].
   */
  interface Factory {
    /**
     * Provides a new instance of [ValvoLiaShowService] for the specified Learning Tag.
     */
    fun create(valvoLiaDescriptor: ValvoLiaDescriptor): ValvoLiaShowService
  }
}
