package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Creates the CentreInformationService for the given centre
 *
 * @param factory the [CentreInformationService.Factory] used to create the service
 * @param session the session for the parameters passed to [CentreInformationService.Factory]
 */
internal class CentreInformationSource(
  private val factory: CentreInformationService.Factory,
  private val session: EducationSession
) : Function<CentreDescriptor, ObservableSource<Optional<CentreInformationService>>> {

  /**
   * Builds the service from the session's user id and stores and emits it wrapped in an Optional.
   * Each call subscribes the factory for the given centre, so a switchMap on this drops the
   * previous centre's service.
   */
  override fun apply(centre: CentreDescriptor):
      ObservableSource<Optional<CentreInformationService>> =
    factory.onSubscribe(
      UserDescriptor.create(session.id),
      centre,
      session.api,
      session.database,
      session.store,
      session.centreService,
      session.routinesSaveService
    ).map(CentreInformationToOptional)
}
