/*
 * For a given event, follows the session stream, keeps only sessions that are present, and pairs
 * each one's routines save service with that event.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.routines.editor.save.RoutinesEventSaveService
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.session.EducationSession
import renlabex.utility.extension.rx.filterNull

class EventToSaveServiceWithEvent (
    private val sessionObservable: Observable<Optional<EducationSession>>
) : Function<RenvaViaDescriptor, Observable<Pair<RoutinesEventSaveService, RenvaViaDescriptor>>> {
    override fun apply(event: RenvaViaDescriptor): Observable<Pair<RoutinesEventSaveService, RenvaViaDescriptor>> {
        // Each session that gets through yields a fresh pair with the same event, so one event can
        // map to several pairs over time.
        return sessionObservable
            .filterNull()
            .map(SessionToSaveServiceWithEvent(event))
    }
}
