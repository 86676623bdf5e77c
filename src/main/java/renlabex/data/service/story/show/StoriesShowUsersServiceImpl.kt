package renlabex.data.service.story.show

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.UserDescriptor
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.user.UserPreview
import renlabex.data.service.user.grouped.CharacterGroup
import renlabex.data.service.user.grouped.SingleCharacterGroup
import renlabex.data.session.SessionService
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.trackActivity
import renlabex.utility.extension.toOptional
import java.util.Optional

class StoriesShowUsersServiceImpl(
    private val serviceType: StoryUsersServiceType,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), StoriesShowUsersService {

    override fun onStart() {
        // take(1) pins the database and API to the first non-null session, so a later session
        // change does not redirect an in-flight fetch or the user list.
        val databaseObs = sessionObs.filterNull().map { session -> session.database }.take(1)
        val apiObs = sessionObs.filterNull().map { session -> session.api }.take(1)

        // Each refresh request fetches the users from the API and stores them in the database
        val fetchSwitcher = requestUsersRelay
                .filter { serviceType.fetches }
                .filterNoActivity(workingActivityIndicator)
                .doOnNext { errorRelay.accept(Optional.empty()) }
                .switchMap {
                    // switchMap drops any earlier fetch still running, so only the latest refresh
                    // writes to the database or reports an error.
                    apiObs
                        .flatMap { api -> serviceType.endpoint(api).subscribeOn(backgroundScheduler).observeOn(backgroundScheduler) }
                        .flatMap { response -> databaseObs.map { database -> Pair(database, response) } }
                        .map { (database, response) -> serviceType.insert(response, database) }
                        .trackActivity(workingActivityIndicator)
                        .catchDataErrorOptionalInto(errorRelay)
                }
                .subscribe()

        fetchSwitcher.autoDispose(this)

        // The user list is read from the database, not the fetch result, so stored users appear
        // even when the service type never fetches or the API call fails.
        val mapSwitcher = databaseObs
                .flatMap { database -> serviceType.userList(database, backgroundScheduler) }
                .subscribe(usersRelay)

        mapSwitcher.autoDispose(this)

        // Triggers the first fetch at start; it is ignored when the service type does not fetch or
        // a fetch is already in progress.
        refresh()
    }

    /**
     * Clears the error and users so a restarted service does not show stale previews or a stale
     * error.
     */
    override fun onStop() {
        errorRelay.accept(Optional.empty())
        usersRelay.accept(ServiceValues.empty())
    }

    /**
     * Emits nothing until the descriptor is present in the current values, then every time the
     * values change.
     */
    override fun previewObservable(descriptor: UserDescriptor): Observable<UserPreview> {
        return usersRelay
                .map { values -> values.map[descriptor].toOptional() }
                .filterNull()
    }

    override fun refresh() {
        requestUsersRelay.accept(Unit)
    }

    private val usersRelay = BehaviorRelay.createDefault(ServiceValues.empty<UserDescriptor, UserPreview>())

    private val workingActivityIndicator = ActivityIndicator()
    private val errorRelay = BehaviorRelay.createDefault(Optional.empty<DataError>())

    private val requestUsersRelay = PublishRelay.create<Unit>()
    private val sessionObs = sessionService.activeSessionObservable
    override val workingObservable: Observable<Boolean> = workingActivityIndicator.asObservable()
    override val errorObservable: Observable<Optional<DataError>> = errorRelay

    /**
     * All users form one group; it is rebuilt only when the descriptor list changes.
     */
    override val groupsObservable: Observable<List<CharacterGroup>> =
        usersRelay
            .map { values -> values.descriptors() }
            .distinctUntilChanged()
            .map { descriptors -> listOf<CharacterGroup>(SingleCharacterGroup(descriptors)) }

    override val itemCountObservable: Observable<Int> =
        usersRelay
            .map { values -> values.count() }
            .distinctUntilChanged()
}
