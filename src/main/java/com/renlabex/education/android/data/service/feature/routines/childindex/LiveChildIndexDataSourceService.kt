/*
 * Child-index data source that follows the current centre-day collection for a classroom and
 * exposes, for each child, the first routine preview matching an optional routine-type filter. It
 * builds on CentreDayCollectionProviderService, whose inherited collectionStateServiceObservable
 * is turned into one shared stream of routines information services. Each preview request then
 * combines that shared stream with the filter stream.
 */
package com.renlabex.education.android.data.service.feature.routines.childindex

import android.content.Context
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutinePreview
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.data.service.feature.routines.state.CentreDayCollectionProviderService
import com.renlabex.education.android.data.service.feature.routines.state.CentreRoutinesInformationService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

internal class LiveChildIndexDataSourceService(
    sessionService: SessionService,
    classroomObservable: Observable<ClassroomDescriptor>,
    private val filterObservable: Observable<Optional<RoutineTypeDescriptor>>,

    backgroundScheduler: Scheduler,
    context: Context
) : CentreDayCollectionProviderService(
    sessionService,
    context,

    classroomObservable,
    backgroundScheduler
), ChildIndexDataSourceService {

    /**
     * switchMap drops the previous information stream whenever the collection state changes, and
     * an absent collection state yields a single empty Optional. replayingShare keeps one upstream
     * subscription for all children's preview streams and hands late subscribers the last value.
     */
    private val routinesInformationServiceObservable: Observable<Optional<CentreRoutinesInformationService>> =
        collectionStateServiceObservable.switchMap { collectionStateService ->
            collectionStateService
                .unwrap()
                ?.routinesInformationServiceObservable
                ?: Observable.just(Optional.empty())
        }.replayingShare()

    /**
     * combineLatest emits nothing until both the information stream and the filter stream have
     * produced a value, so a filter stream that never emits keeps the preview silent.
     * distinctUntilChanged keeps a repeated filter from restarting the inner query. When either
     * input changes, switchMap discards the old preview stream, and with no information service
     * the result is an empty Optional.
     */
    override fun routinePreviewObservable(descriptor: ChildDescriptor)
            : Observable<Optional<RoutinePreview>> {
        return Observable.combineLatest(
            routinesInformationServiceObservable,
            filterObservable.distinctUntilChanged(),
            { informationService: Optional<CentreRoutinesInformationService>, filterType: Optional<RoutineTypeDescriptor> ->
                informationService to filterType
            }
        ).switchMap { (collectionStateService, filterType) ->
            collectionStateService
                .unwrap()
                ?.firstRoutinePreviewObservable(descriptor, filterType.unwrap())
                ?: Observable.just(Optional.empty())
        }
    }
}
