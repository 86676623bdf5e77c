package com.renlabex.education.android.data.service.feature.home

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.education.android.data.service.feature.routines.routinetypes.RoutineTypesService
import io.reactivex.rxjava3.core.Observable

/**
 * Home screen content service; also exposes routine types and the shared service, feature scope
 * and work contracts.
 */
interface HomeContentService : Service, FeatureScopedServiceType, WorkService, RoutineTypesService {
  /**
   * An observable that emits the context the Screen should use.
   */
  val contextObservable: Observable<HomeContentContext>

  /**
   * Observe the display title to use on the home screen content.
   */
  val displayTitleObservable: Observable<String>

  /**
   * Emits the abilities the screen should use to show or hide routine actions.
   */
  val abilitiesObservable: Observable<HomeContentAbilities>
}
