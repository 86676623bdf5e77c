/*
 * Exposes the users attached to a moment as reactive streams. On start it waits for an active
 * session, queries that session's database through userList and pushes every result into
 * usersRelay. The groups, item count and per-user preview streams are all derived from that relay,
 * so they update together whenever the query re-emits. onStop resets the relay and the error
 * state, so a later start begins from empty values. userList chooses the query by service type and
 * handles the Children case.
 */
package com.renlabex.education.android.data.service.moment

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.data.service.user.grouped.CharacterGroup
import com.renlabex.common.android.data.service.user.grouped.SingleCharacterGroup
import com.renlabex.common.android.data.session.Session
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.filterNull
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import app.cash.sqldelight.rx3.asObservable
import com.renlabex.common.android.Database
import com.renlabex.education.android.data.service.story.entity.UserPreviewRow
import moment.data.ChildrenInMoment

class MomentsShowUsersServiceImpl(
    private val serviceType: MomentUsersServiceType,
    sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(),
    MomentsShowUsersService {

    /**
     * Starts with ServiceValues.empty(), so subscribers get a value at once, before the database
     * query has produced anything.
     */
    private val usersRelay: BehaviorRelay<ServiceValues<UserDescriptor, UserPreview>> =
        BehaviorRelay.createDefault(ServiceValues.empty())
    private val workingActivityIndicator: ActivityIndicator = ActivityIndicator()
    private val errorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())
    private val requestUsersRelay: PublishRelay<Unit> = PublishRelay.create()

    private val sessionObservable: Observable<Optional<Session>> = sessionService.activeSessionObservable
    private val workingObservable: Observable<Boolean> = workingActivityIndicator.asObservable()
    private val errorObservable: Observable<Optional<DataError>> = errorRelay
    /**
     * distinctUntilChanged compares descriptor lists, so a reload with an equal list emits no new
     * groups. Every user is placed into one SingleCharacterGroup.
     */
    private val groupsObservable: Observable<List<CharacterGroup>> = usersRelay
        .map { it.descriptors() }
        .distinctUntilChanged()
        .map { descriptors ->
            listOf(SingleCharacterGroup(descriptors))
        }
    /**
     * Repeated counts are suppressed in the same way, so observers see only actual changes in
     * size.
     */
    private val itemCountObservable: Observable<Int> = usersRelay
        .map { it.count() }
        .distinctUntilChanged()

    override fun getGroupsObservable(): Observable<List<CharacterGroup>> = groupsObservable
    override fun getWorkingObservable(): Observable<Boolean> = workingObservable
    override fun getErrorObservable(): Observable<Optional<DataError>> = errorObservable
    override fun getItemCountObservable(): Observable<Int> = itemCountObservable

    /**
     * take(1) binds this start to the database of the first non-null session. A later session
     * change does not switch databases until the service is started again. The flatMap keeps the
     * query subscription open, so its later emissions keep flowing into usersRelay.
     */
    override fun onStart() {
        // Load the users from the first available session's database
        val usersObservable =
            sessionObservable
                .filterNull()
                .map { session -> session.database }
                .take(1)
                .flatMap { database ->
                    serviceType.userList(database, backgroundScheduler)
                }
                .subscribe(usersRelay)
        usersObservable.autoDispose(this)

        refresh()
    }

    /**
     * Resets both relays to the defaults they were created with, so observers drop stale users and
     * errors while the service is stopped.
     */
    override fun onStop() {
        errorRelay.accept(Optional.empty())
        usersRelay.accept(ServiceValues.empty())
    }

    /**
     * Emits on every relay update whose map holds the descriptor. While that user is absent,
     * updates are filtered out instead of causing an error, so observers simply wait.
     */
    override fun previewObservable(descriptor: UserDescriptor): Observable<UserPreview> =
        usersRelay
            .map { values: ServiceValues<UserDescriptor, UserPreview> ->
                values.map[descriptor].toOptional()
            }
            .filterNull()

    override fun refresh() {
        requestUsersRelay.accept(Unit)
    }
}

/**
 * Converts the query's row list into ServiceValues on backgroundScheduler. Each change to the
 * query's result produces a new emission.
 */
fun MomentUsersServiceType.userList(
    database: Database,
    backgroundScheduler: Scheduler,
): Observable<ServiceValues<UserDescriptor, UserPreview>> = when (this) {
    is MomentUsersServiceType.Children -> database.momentChildQueries.childrenInMoment(
            momentId = this.momentDescriptor.id,
        ).asObservable(backgroundScheduler)
        // Query rows are converted to UserPreviewRow through their primary constructors
        .mapToListAdapted<ChildrenInMoment, UserPreviewRow>()
        .map { list ->
            ServiceValues<UserDescriptor, UserPreview>(
                list.map {
                    // Wraps each row so it can be used as a UserPreview.
                    UserPreviewRow.ConcreteUserPreview(it)
                },
            ) {
                // Supplies the key under which each preview is stored in the map.
                it.userDescriptor()
            }
        }
}
