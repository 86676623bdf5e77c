/*
 * Supplies per-child routine previews from live centre data, building on the collection state that
 * CentreDayCollectionProviderService derives from the session and classroom streams. That state
 * becomes one shared stream of the centre's routines information service, which each preview
 * request combines with the routine type filter.
 */
package renlabex.data.service.feature.routines.childindex

import android.content.Context

import com.jakewharton.rx3.replayingShare

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.util.Optional

import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.entity.RoutinePreview
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.feature.routines.state.CentreDayCollectionProviderService
import renlabex.data.service.feature.routines.state.CentreRoutinesInformationService
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.session.SessionService
import renlabex.utility.extension.unwrap

class LiveChildIndexDataSourceService(
    sessionService: SessionService,
    classroomObservable: Observable<ClassroomDescriptor>,
    private val filterObservable: Observable<Optional<RoutineTypeDescriptor>>,
    backgroundScheduler: Scheduler,
    context: Context,
): CentreDayCollectionProviderService(
    sessionService = sessionService,
    context = context,
    classroomObservable = classroomObservable,
    backgroundScheduler = backgroundScheduler,
), ChildIndexDataSourceService {
    override fun routinePreviewObservable(descriptor: ChildDescriptor): Observable<Optional<RoutinePreview>> {
        // Emits only after both the information service and the filter have produced a value. Each
        // new pair switches to a fresh preview stream and drops the previous one, and when no
        // information service is present it emits one empty Optional.
        return Observable.combineLatest(
            routinesInformationServiceObservable,
            filterObservable.distinctUntilChanged(),
            ({ centre, routineType -> centre to routineType })
        ).switchMap { (centre, routineType) ->
            centre.unwrap()?.firstRoutinePreviewObservable(
                descriptor = descriptor,
                type = routineType.unwrap(),
            ) ?: Observable.just(Optional.empty())
        }
    }

    /**
     * replayingShare keeps one upstream subscription and hands the latest value to late
     * subscribers, so each routinePreviewObservable call reuses it rather than resubscribing to
     * the collection state.
     */
    private val routinesInformationServiceObservable: Observable<Optional<CentreRoutinesInformationService>> = collectionStateServiceObservable
        .switchMap { it.unwrap()?.routinesInformationServiceObservable ?: Observable.just(Optional.empty()) }
        .replayingShare()
}
