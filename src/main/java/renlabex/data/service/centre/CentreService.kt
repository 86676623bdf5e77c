/*
 * Declares the active-centre service: streams of the selected centre and of the centre count,
 * refresh calls, and a setter for the selection, with a factory built from a database, an API and
 * a session store.
 */
package renlabex.data.service.centre

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.persistence.sharedpreferences.SessionStore
import renlabex.data.service.Service
import renlabex.data.service.feature.centre.CentreDescriptor

interface CentreService : Service {

    val activeCentreObservable: Observable<Optional<CentreDescriptor>>
    val centreCountObservable: Observable<Long>

    fun refresh()
    fun refreshIfStale()
    fun setActive(centre: CentreDescriptor)

    interface Factory {
        fun get(database: Database, api: Api, sessionStore: SessionStore): CentreService
    }
}
