/*
 * Maps a routines configuration service to its preview stream for one fixed routine type
 * descriptor, for use with a flattening RxJava operator.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypePreview

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

private class RoutineTypePreviewLookup(
  private val descriptor: RoutineTypeDescriptor
) : Function<RoutinesConfigurationManagementService, ObservableSource<Optional<RoutineTypePreview>>> {

  /**
   * The result is the service's own observable, so its Optional emissions pass through unchanged.
   */
  override fun apply(it: RoutinesConfigurationManagementService) = it.routineTypePreviewObservable(descriptor)
}
