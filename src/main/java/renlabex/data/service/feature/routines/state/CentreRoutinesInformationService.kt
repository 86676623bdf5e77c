/*
 * Declares the per-centre, per-day routines data source. It exposes routine previews for one date,
 * the time of its last refresh and remote work state. Instances come from the nested Factory,
 * which takes the session, API, database, save service, centre and date.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable

import java.util.Date
import java.util.Optional

import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.service.LiveService
import renlabex.data.service.RemoteWorkService
import renlabex.data.service.Service
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.CentreDescriptorConvertible
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveService
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RoutinePreview
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.user.ChildDescriptor

interface CentreRoutinesInformationService : Service, RemoteWorkService, LiveService, CentreDescriptorConvertible {

    /**
     * Empty until a refresh completes; the implementation resets it to empty on stop.
     */
    val timeOfLastRefreshObservable: Observable<Optional<Date>>

    /**
     * The day the instance was built for; the implementation fixes it from its context at
     * construction.
     */
    val date: Date

    fun routinePreviewObservable(descriptor: RenvaViaDescriptor): Observable<RoutinePreview>

    /**
     * A null type matches every routine type.
     */
    fun routinePreviewsObservable(descriptor: ChildDescriptor, type: RoutineTypeDescriptor?): Observable<List<RoutinePreview>>

    /**
     * First element of the filtered list, or empty when the child has no matching routine.
     */
    fun firstRoutinePreviewObservable(descriptor: ChildDescriptor, type: RoutineTypeDescriptor?): Observable<Optional<RoutinePreview>>

    interface Factory {

        fun get(
                sessionId: String,
                api: Api,
                database: Database,
                routinesEventSaveService: RoutinesEventSaveService,
                centreDescriptor: CentreDescriptor,
                date: Date
        ): CentreRoutinesInformationService
    }
}
