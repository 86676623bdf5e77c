/*
 * Defines the routines configuration service for one centre, which is built through its Factory
 * from a centre descriptor, an API and a database. It exposes the centre's routine types as a
 * stream. For each type it offers a preview stream and a configuration stream that emit Optional,
 * so a missing entry arrives as an empty value instead of ending the stream. It also reports
 * whether a type may be edited, and it builds string-keyed request-body maps for the hidden inputs
 * of an event configuration.
 */
package com.renlabex.education.android.data.service.feature.routines.configuration

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.Daemon
import com.renlabex.common.android.data.service.RemoteWorkService
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptorConvertible
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeConfiguration
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptorConvertible
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeEventConfiguration
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypePreview

import io.reactivex.rxjava3.core.Observable

interface RoutinesConfigurationManagementService : Daemon, RemoteWorkService, CentreDescriptorConvertible {

  /**
   * Accepts anything convertible to a routine type descriptor, so callers do not have to convert
   * before asking.
   */
  fun canEdit(type: RoutineTypeDescriptorConvertible): Boolean

  val routineTypesObservable: Observable<List<RoutineTypeDescriptor>>

  fun hiddenInputRequestBody(
    configuration: RoutineTypeEventConfiguration
  ): Map<String, Any>

  fun routineTypePreviewObservable(
    descriptor: RoutineTypeDescriptor
  ): Observable<Optional<RoutineTypePreview>>

  fun routineTypeConfigurationObservable(
    descriptor: RoutineTypeDescriptor
  ): Observable<Optional<RoutineTypeConfiguration>>

  interface Factory {
    // Each call gets the centre, API and database the new service will work against.
    fun create(
      centreDescriptor: CentreDescriptor,
      api: Api,
      database: Database
    ): RoutinesConfigurationManagementService
  }
}
