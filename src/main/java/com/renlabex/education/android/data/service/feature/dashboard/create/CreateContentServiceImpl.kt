/*
 * Exposes create-content streams built from the active education session. One shared stream
 * follows the session's active-centre information service and feeds the time zone, routine
 * configuration, routine type and classroom streams. The abilities stream follows the session
 * directly and reads every stored centre from the session database.
 */
package com.renlabex.education.android.data.service.feature.dashboard.create

import centre.data.Centre
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.replayingShareForever
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.configuration.RoutinesConfigurationManagementService
import com.renlabex.education.android.data.service.feature.routines.entity.CentreRoutinesAbilities
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypePreview
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import java.util.TimeZone

/**
 * Implementation of [CreateContentService].
 */
class CreateContentServiceImpl(
    private val sessionService: SessionService
) : FeatureScopedService(), CreateContentService {

    override val timeZoneObservable: Observable<TimeZone>

    private val routinesConfigurationServiceObservable: Observable<RoutinesConfigurationManagementService>

    override val abilitiesObservable: Observable<CreateContentAbilities>

    override val routineAbilitiesObservable: Observable<CentreRoutinesAbilities>

    override val routineTypesObservable: Observable<DiffedResult<RoutineTypeDescriptor>>

    override val memberObservable: Observable<Optional<ChildDescriptor>>

    override val classroomObservable: Observable<Optional<ClassroomDescriptor>>

    init {
        // Shared by the time zone, routine configuration and classroom streams. replayingShare
        // keeps one upstream subscription while any subscriber exists and hands the latest value
        // to late subscribers.
        val activeCentreInformationServiceObservable = sessionService
            .getActiveEducationSessionObservable()
            .switchMap {
                // With no session this emits one empty Optional instead of nothing, so the
                // classroom stream can report an empty classroom, while the filterNull streams
                // stay silent.
                it.unwrap()?.activeCentreInformationServiceObservable ?: Observable.just(Optional.empty())
            }
            .replayingShare()

        // switchMap drops the previous time zone stream whenever the centre information service
        // changes.
        timeZoneObservable = activeCentreInformationServiceObservable
            .filterNull()
            .switchMap { it.timeZoneObservable }

        routinesConfigurationServiceObservable = activeCentreInformationServiceObservable
            .filterNull()
            .map { it.routinesConfigurationManagementService }

        // Follows the active session; falls back to empty abilities on error or when there is no session.
        abilitiesObservable = sessionService
            .getActiveEducationSessionObservable()
            .switchMap { optionalSession ->
                val session = optionalSession.unwrap()
                    ?: return@switchMap Observable.just(CreateContentAbilities(null, emptyList()))
                // Each active-centre emission rebuilds the abilities and re-runs the centre query,
                // so the list matches the database at that moment.
                session.centreService.activeCentreObservable.map { descriptor ->
                    CreateContentAbilities(
                        descriptor.unwrap(),
                        session.database.centreQueries.all().executeAsList().map {
                            Centre(it.id, it.insertion_index, it.name, it.profile_medium, it.permissions, it.tzdb_time_zone)
                        }
                    )
                }
            }
            .onErrorResumeNext { Observable.empty() }
            .switchIfEmpty(Observable.defer { Observable.just(CreateContentAbilities(null, emptyList())) })
            .replayingShareForever(this)

        // Derived from the abilities stream, so it follows the active session and sees later
        // session changes.
        routineAbilitiesObservable = abilitiesObservable.map { it.routineAbilities }

        // switchMap keeps only the current configuration service's routine types, and scanDiff
        // turns successive lists into DiffedResult values.
        routineTypesObservable = routinesConfigurationServiceObservable
            .switchMap { it.routineTypesObservable }
            .scanDiff()

        // Emits one empty Optional and then completes.
        memberObservable = Observable.just(Optional.empty())

        classroomObservable = activeCentreInformationServiceObservable
            .switchMap {
                // An absent centre information service maps to an empty classroom.
                // distinctUntilChanged suppresses repeated equal values, such as two empty
                // Optionals in a row.
                it.unwrap()?.activeClassroomObservable ?: Observable.just(Optional.empty())
            }
            .distinctUntilChanged()
    }

    /**
     * Each call builds a new, unshared stream for the given descriptor. It follows configuration
     * service changes and skips empty previews.
     */
    override fun routineTypePreviewObservable(descriptor: RoutineTypeDescriptor): Observable<RoutineTypePreview> {
        return routinesConfigurationServiceObservable
            .switchMap { it.routineTypePreviewObservable(descriptor) }
            .filterNull()
    }

    /**
     * Nothing to start, because every stream is wired in init.
     */
    override fun onStart() {
    }

    /**
     * Nothing to release.
     */
    override fun onStop() {
    }
}
