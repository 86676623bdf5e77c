/*
 * Keeps the user list for one story (children, likes or viewers) by reading it from the active
 * session's database and, for the types that fetch, refreshing it from the API. onStart wires two
 * streams: refresh requests go through the API into insert, which rewrites the story's rows in one
 * transaction, while a database query feeds usersRelay. Fetched users therefore reach observers
 * only through the database query. The preview, group and count observables all derive from
 * usersRelay, and onStop resets it along with the error state.
 */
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
import app.cash.sqldelight.rx3.asObservable
import story.data.ChildrenInStory
import story.data.StoryLike
import story.data.StoryViewer
import story.data.UsersWhoLikeStory
import story.data.UsersWhoViewedStory
import renlabex.Database
import renlabex.data.api.entity.userRow
import renlabex.data.api.model.entity.UsersResponse
import renlabex.data.api.util.Api
import renlabex.data.persistence.database.entity.DatabaseSavable
import renlabex.data.service.story.entity.UserPreviewRow
import renlabex.utility.extension.rx.mapToListAdapted

class StoriesShowUsersServiceImpl(
    private val serviceType: StoryUsersServiceType,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), StoriesShowUsersService {

    override fun onStart() {
        // Both take only the first non-null session, so a session that becomes active later is not
        // picked up until the service starts again.
        val databaseObs = sessionObs.filterNull().map { session -> session.database }.take(1)
        val apiObs = sessionObs.filterNull().map { session -> session.api }.take(1)

        // Each refresh request fetches the users from the API and stores them in the database
        val fetchSwitcher = requestUsersRelay
                .filter { serviceType.fetches }
                .filterNoActivity(workingActivityIndicator)
                .doOnNext { errorRelay.accept(Optional.empty()) }
                .switchMap {
                    // Inside switchMap, a new request that gets through replaces a fetch still in
                    // flight. The error relay was cleared just above so that a stale error does
                    // not stay visible during the new attempt.
                    apiObs
                        .flatMap { api -> serviceType.endpoint(api).subscribeOn(backgroundScheduler).observeOn(backgroundScheduler) }
                        .flatMap { response -> databaseObs.map { database -> Pair(database, response) } }
                        .map { (database, response) -> serviceType.insert(response, database) }
                        .trackActivity(workingActivityIndicator)
                        .catchDataErrorOptionalInto(errorRelay)
                }
                .subscribe()

        fetchSwitcher.autoDispose(this)

        // The query observable emits again whenever its tables change, and each emission replaces
        // the whole value set in usersRelay, including rows written by insert.
        val mapSwitcher = databaseObs
                .flatMap { database -> serviceType.userList(database, backgroundScheduler) }
                .subscribe(usersRelay)

        mapSwitcher.autoDispose(this)

        // Starts the first fetch; for Children the request is dropped by the fetches filter, so
        // only the database stream runs.
        refresh()
    }

    /**
     * Resets both relays so a later start does not show the previous story's users or error before
     * new data arrives.
     */
    override fun onStop() {
        errorRelay.accept(Optional.empty())
        usersRelay.accept(ServiceValues.empty())
    }

    /**
     * Lookups that miss are dropped by filterNull, so an observer sees nothing until the user is
     * present, then one preview per usersRelay emission, repeats included.
     */
    override fun previewObservable(descriptor: UserDescriptor): Observable<UserPreview> {
        return usersRelay
                .map { values -> values.map[descriptor].toOptional() }
                .filterNull()
    }

    override fun refresh() {
        requestUsersRelay.accept(Unit)
    }

    /**
     * Starts empty so subscribers get a value at once and always receive the latest snapshot.
     */
    private val usersRelay = BehaviorRelay.createDefault(ServiceValues.empty<UserDescriptor, UserPreview>())

    private val workingActivityIndicator = ActivityIndicator()
    private val errorRelay = BehaviorRelay.createDefault(Optional.empty<DataError>())

    private val requestUsersRelay = PublishRelay.create<Unit>()
    private val sessionObs = sessionService.activeSessionObservable
    override val workingObservable: Observable<Boolean> = workingActivityIndicator.asObservable()
    override val errorObservable: Observable<Optional<DataError>> = errorRelay

    /**
     * distinctUntilChanged keeps the single group from being rebuilt when only preview data
     * changes and the result of descriptors() stays the same.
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

/**
 * Children lists come only from the database, so refresh requests for that type never reach the
 * API.
 */
public val StoryUsersServiceType.fetches: Boolean
  get() = when (this) {
    is StoryUsersServiceType.Children -> false
    is StoryUsersServiceType.Likes, is StoryUsersServiceType.Viewers -> true
  }

/**
 * Children throws here, and it is reached only if the fetches check is bypassed.
 */
public fun StoryUsersServiceType.endpoint(api: Api): Observable<UsersResponse> =
    when (this) {
      is StoryUsersServiceType.Children -> throw IllegalArgumentException("Service does not fetch")
      is StoryUsersServiceType.Likes -> api.stories.likingUsers(storyId = storyDescriptor.id)
      is StoryUsersServiceType.Viewers -> api.stories.viewers(storyId = storyDescriptor.id)
    }

/**
 * Each type runs its own query keyed by the story id and adapts the rows to UserPreviewRow, so the
 * mapping below is shared by all three.
 */
public fun StoryUsersServiceType.userList(
  database: Database,
  backgroundScheduler: Scheduler,
): Observable<ServiceValues<UserDescriptor, UserPreview>> =
    when (this) {
      is StoryUsersServiceType.Children -> database.storyChildQueries.childrenInStory(
          story_id = storyDescriptor.id)
          .asObservable(scheduler = backgroundScheduler)
          .mapToListAdapted<ChildrenInStory, UserPreviewRow>()
      is StoryUsersServiceType.Likes -> database.storyLikeQueries.usersWhoLikeStory(
          story_id = storyDescriptor.id)
          .asObservable(scheduler = backgroundScheduler)
          .mapToListAdapted<UsersWhoLikeStory, UserPreviewRow>()
      is StoryUsersServiceType.Viewers -> database.storyViewerQueries.usersWhoViewedStory(
          story_id = storyDescriptor.id)
          .asObservable(scheduler = backgroundScheduler)
          .mapToListAdapted<UsersWhoViewedStory, UserPreviewRow>()
    }
        .map { users ->
          users.map<UserPreviewRow, UserPreview>(
              transform = UserPreviewRow::ConcreteUserPreview,
          ).let {
            // UserPreview::userDescriptor is the key function, which the descriptor lookup in
            // previewObservable relies on.
            ServiceValues(it, UserPreview::userDescriptor)
          }
        }

public fun StoryUsersServiceType.insert(
  response: UsersResponse,
  database: Database,
) {
  // The list index is stored with each link, so the API order is kept; for example, the third user
  // gets position 2. A null users list or a null user throws, and the error travels up the fetch
  // stream.
  val toInsert = response.users!!.mapIndexed { index, user ->
    when (this@insert) {
      is StoryUsersServiceType.Children -> error(message = "Unreachable statement")
      is StoryUsersServiceType.Likes -> DatabaseSavable { database ->
        database.storyLikeQueries.insert(
            StoryLike(storyDescriptor.id, user?.id!!, index.toLong()),
        )
      }
      is StoryUsersServiceType.Viewers -> DatabaseSavable { database ->
        database.storyViewerQueries.insert(
            StoryViewer(storyDescriptor.id, user?.id!!, index.toLong()),
        )
      }
    }
  }
  // Trimming, user rows and link rows commit together, so query observers see a single change
  // rather than a half-written list. Trimming runs first, so it acts on the old links only.
  database.transaction {
    when (this@insert) {
      is StoryUsersServiceType.Children -> error(message = "Unreachable statement")
      is StoryUsersServiceType.Likes -> database.storyLikeQueries.trimForStory(
          story_id = storyDescriptor.id)
      is StoryUsersServiceType.Viewers -> database.storyViewerQueries.trimForStory(
          story_id = storyDescriptor.id)
    }
    // User rows are written before the link rows that refer to their ids.
    response.users.forEach {
      database.userQueries.insert(it?.userRow!!)
    }
    toInsert.forEach {
      it.save(database = database)
    }
  }
}
