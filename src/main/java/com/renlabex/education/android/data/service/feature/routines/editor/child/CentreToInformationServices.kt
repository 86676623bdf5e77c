/*
 * Turns a centre descriptor into a stream of optional information services for that centre, built
 * by the factory from the current session's user id and its API, database, store, centre and
 * routines-save services.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class CentreToInformationServices constructor(
  private val factory: CentreInformationService.Factory,
  private val session: EducationSession
) : Function<CentreDescriptor, ObservableSource<out Optional<CentreInformationService>>> {
  override fun apply(centre: CentreDescriptor):
    ObservableSource<out Optional<CentreInformationService>> {
    // Session fields are read on every apply call rather than at construction, and each emitted
    // service is wrapped by InformationToOptional, so downstream receives Optional values.
    return factory.onSubscribe(
      UserDescriptor.create(session.id),
      centre,
      session.api,
      session.database,
      session.store,
      session.centreService,
      session.routinesSaveService
    ).map(InformationToOptional)
  }
}
