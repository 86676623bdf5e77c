/*
 * Exposes the users of one moment as reactive streams that follow the service's start and stop
 * calls. On start it waits for the first active session and runs the service type's user query
 * against that session's database. Every query result is pushed into usersRelay. The group, count
 * and preview streams are all derived from that relay, and onStop empties it again.
 */
package renlabex.data.service.moment

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import renlabex.data.UserDescriptor
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.user.UserPreview
import renlabex.data.service.user.grouped.CharacterGroup
import renlabex.data.service.user.grouped.SingleCharacterGroup
import renlabex.data.session.Session
import renlabex.data.session.SessionService
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional

internal class MomentsShowUsersServiceImpl(
    private val serviceType: MomentUsersServiceType,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), MomentsShowUsersService {
    private val sessionObservable: Observable<Optional<Session>> =
        sessionService.activeSessionObservable
    /**
     * Starting from the empty value means subscribers get an empty list at once, before the first
     * query result arrives and again after onStop.
     */
    private val usersRelay: BehaviorRelay<ServiceValues<UserDescriptor, UserPreview>> =
        BehaviorRelay.createDefault(ServiceValues.empty())
    private val workingActivityIndicator = ActivityIndicator()
    private val errorRelay: BehaviorRelay<Optional<DataError>> =
        BehaviorRelay.createDefault(Optional.empty())
    private val requestUsersRelay: PublishRelay<Unit> = PublishRelay.create()

    override fun onStart() {
        // filterNull skips sessions that are absent, and take(1) keeps only the first database. A
        // later session switch therefore does not query again. The inner query stream stays live
        // and keeps feeding usersRelay until it is disposed together with this service.
        sessionObservable
            .filterNull()
            .map { it.database }
            .take(1)
            .flatMap { database ->
                serviceType.userList(database, backgroundScheduler)
            }
            .subscribe(usersRelay)
            .autoDispose(this)

        refresh()
    }

    override fun onStop() {
        errorRelay.accept(Optional.empty())
        // Resetting to empty makes groupsObservable emit an empty group and itemCountObservable
        // emit zero while the service is stopped.
        usersRelay.accept(ServiceValues.empty())
    }

    override val workingObservable: Observable<Boolean> = workingActivityIndicator.asObservable()
    override val errorObservable: Observable<Optional<DataError>> = errorRelay
    /**
     * Because of distinctUntilChanged, a result that keeps the same descriptors does not rebuild
     * the group. All users go into a single SingleCharacterGroup.
     */
    override val groupsObservable: Observable<List<CharacterGroup>> = usersRelay
        .map { it.descriptors() }
        .distinctUntilChanged()
        .map { listOf(SingleCharacterGroup(it)) }
    override val itemCountObservable: Observable<Int> = usersRelay
        .map { it.count() }
        .distinctUntilChanged()

    override fun previewObservable(descriptor: UserDescriptor): Observable<UserPreview> {
        // This emits only while the descriptor is in the current map, and it re-emits on every
        // relay update even when that preview is unchanged. A user who leaves the list simply
        // stops producing values.
        return usersRelay.map { it.map[descriptor].toOptional() }.filterNull()
    }

    override fun refresh() {
        requestUsersRelay.accept(Unit)
    }
}
