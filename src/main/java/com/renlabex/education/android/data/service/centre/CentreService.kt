/*
 * Contract for a service that exposes the active centre and a live count of centres, with refresh
 * operations. Implementations are obtained through Factory from a database, api and session store.
 */
package com.renlabex.education.android.data.service.centre

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.persistence.sharedpreferences.SessionStore
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface CentreService : Service {

  /**
   * Empty Optional means no centre is currently active.
   */
  val activeCentreObservable: Observable<Optional<CentreDescriptor>>

  val centreCountObservable: Observable<Long>

  /**
   * Unlike refresh, this reloads only when the data is judged out of date.
   */
  fun refreshIfStale()

  fun refresh()

  /**
   * Changes which centre activeCentreObservable emits.
   */
  fun setActive(centre: CentreDescriptor)

  /**
   * Callers get instances through this Factory rather than constructing them.
   */
  interface Factory {
    fun get(
      database: Database,
      api: Api,
      sessionStore: SessionStore
    ): CentreService
  }
}
