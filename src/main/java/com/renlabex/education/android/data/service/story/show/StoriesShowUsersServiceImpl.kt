/*
 * Keeps the list of user previews for one story, either its children, the users who liked it or
 * its viewers, and serves it as observables of groups, counts and single previews. During onStart,
 * each refresh request for Likes or Viewers fetches users from the API and writes them into the
 * session database in one transaction. A separate database query stream feeds usersRelay, so
 * fetched users reach subscribers only after being stored. Calls to refresh before onStart
 * subscribes are lost, which is why onStart subscribes first and then calls refresh, and onStop
 * resets the error and user values.
 */
package com.renlabex.education.android.data.service.story.show

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.data.service.user.grouped.CharacterGroup
import com.renlabex.common.android.data.service.user.grouped.SingleCharacterGroup
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNull
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import app.cash.sqldelight.rx3.toObservable
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.getUserRow
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import com.renlabex.common.android.model.entity.UsersResponse
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.rx.toV3Observable
import com.renlabex.education.android.data.service.story.entity.UserPreviewRow
import story.data.ChildrenInStory
import story.data.StoryLike
import story.data.StoryViewer
import story.data.UsersWhoLikeStory
import story.data.UsersWhoViewedStory

class StoriesShowUsersServiceImpl(
  val serviceType: StoryUsersServiceType,
  private val sessionService: SessionService,
  val backgroundScheduler: Scheduler
) : FeatureScopedService(), StoriesShowUsersService {

  /**
   * Starts with empty values, so the count and group observables emit zero and an empty group as
   * soon as they are subscribed.
   */
  private val usersRelay = BehaviorRelay.createDefault(ServiceValues.empty<UserDescriptor, UserPreview>())

  val workingActivityIndicator = ActivityIndicator()
  /**
   * An empty Optional means no error; it is cleared before each fetch and again in onStop.
   */
  val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
  /**
   * A PublishRelay keeps no value, so a refresh with no subscriber yet is dropped rather than
   * replayed.
   */
  private val requestUsersRelay = PublishRelay.create<Unit>()

  private val sessionObservable = sessionService.activeSessionObservable

  override fun onStart() {

    // take(1) fixes the first non-null session's database for this start; a later session change
    // is not picked up until the next onStart.
    val databaseObservable = sessionObservable.filterNull().map { it.database }.take(1)
    val apiObservable = sessionObservable.filterNull().map { it.api }.take(1)

    // Only service types that fetch from the API react to refresh requests
    requestUsersRelay.filter { getFetches(serviceType) }
      .filterNoActivity(workingActivityIndicator)
      .doOnNext { errorRelay.accept(Optional.empty()) }
      .switchMap {
        // Requests that arrive while a fetch is still tracked as active are dropped by
        // filterNoActivity. Each remaining request runs one fetch, pairs the response with the
        // database, then inserts, all after observeOn on the background scheduler. The error
        // handler sits inside the switchMap, so it applies to each request's chain.
        apiObservable
          .flatMap { api ->
            endpoint(serviceType, api)
              .subscribeOn(backgroundScheduler)
              .observeOn(backgroundScheduler)
          }
          .flatMap { response -> databaseObservable.map { Pair(it, response) } }
          .map { (database, response) -> insert(serviceType, response, database) }
          .trackActivity(workingActivityIndicator)
          .catchDataErrorOptionalInto(errorRelay)
      }
      .subscribe().autoDispose(this)

    // Stored rows reach usersRelay only through this query stream: after an insert commits, the
    // query emits again and subscribers see the new list.
    databaseObservable
      .flatMap { userList(serviceType, it, backgroundScheduler) }
      .subscribe(usersRelay)
      .autoDispose(this)

    // Runs after both subscriptions exist, so the first request is received.
    refresh()
  }

  /**
   * Resets both relays so a restarted service does not show the previous story's users or error.
   */
  override fun onStop() {
    errorRelay.accept(Optional.empty())
    usersRelay.accept(ServiceValues.empty())
  }

  override val workingObservable: Observable<Boolean> = workingActivityIndicator.asObservable()
  override val errorObservable: Observable<Optional<DataError>> = errorRelay
  /**
   * distinctUntilChanged skips emissions when only preview content changed but the descriptor list
   * is the same, and all users go into one SingleCharacterGroup.
   */
  override val groupsObservable = usersRelay
    .map { it.descriptors() }
    .distinctUntilChanged()
    .map { listOf(SingleCharacterGroup(it)) as List<CharacterGroup> }
  override val itemCountObservable = usersRelay
    .map { it.count() }
    .distinctUntilChanged()

  /**
   * Emits only while the descriptor is present; a missing entry is filtered out rather than
   * emitted as empty.
   */
  override fun previewObservable(descriptor: UserDescriptor) =
    usersRelay.map { it.map[descriptor].toOptional() }.filterNull()

  override fun refresh() {
    requestUsersRelay.accept(Unit)
  }
}

/**
 * Children are only read from the database, while Likes and Viewers are also fetched from the API.
 */
val StoryUsersServiceType.fetches: Boolean
  get() = when (this) {
    is StoryUsersServiceType.Children -> false
    is StoryUsersServiceType.Likes -> true
    is StoryUsersServiceType.Viewers -> true
  }

/**
 * Children throws here; the onStart pipeline only calls this for types whose fetch check passes.
 */
fun StoryUsersServiceType.endpoint(api: Api): Observable<UsersResponse> =
  when (this) {
    is StoryUsersServiceType.Children -> throw IllegalArgumentException("Service does not fetch")
    is StoryUsersServiceType.Likes -> api.stories.likingUsers(this.storyDescriptor.id).toV3Observable()
    is StoryUsersServiceType.Viewers -> api.stories.viewers(this.storyDescriptor.id)
  }

fun StoryUsersServiceType.userList(
  database: Database,
  backgroundScheduler: Scheduler
): Observable<ServiceValues<UserDescriptor, UserPreview>> {
  // Each query row is mapped onto a UserPreviewRow by matching constructor parameters
  val observable: Observable<List<UserPreviewRow>> = when (this) {
    is StoryUsersServiceType.Children ->
      database.storyChildQueries.childrenInStory(this.storyDescriptor.id)
        .toObservable(backgroundScheduler)
        .mapToListAdapted<ChildrenInStory, UserPreviewRow>()

    is StoryUsersServiceType.Likes ->
      database.storyLikeQueries.usersWhoLikeStory(this.storyDescriptor.id)
        .toObservable(backgroundScheduler)
        .mapToListAdapted<UsersWhoLikeStory, UserPreviewRow>()

    is StoryUsersServiceType.Viewers ->
      database.storyViewerQueries.usersWhoViewedStory(this.storyDescriptor.id)
        .toObservable(backgroundScheduler)
        .mapToListAdapted<UsersWhoViewedStory, UserPreviewRow>()
  }

  // The values are keyed by each preview's userDescriptor and keep the query's row order.
  return observable.map { rows ->
    ServiceValues(rows.map { row -> UserPreviewRow.ConcreteUserPreview(row) },
                  { entry -> entry.userDescriptor() })
  }
}

fun StoryUsersServiceType.insert(response: UsersResponse, database: Database) {
  // The list index becomes the stored position, so the third user in the response gets 2 and the
  // response order is kept.
  val savables = response.users().mapIndexed { index, user ->
    when (this) {
      is StoryUsersServiceType.Children -> {
        throw IllegalStateException("Unreachable statement")
      }

      is StoryUsersServiceType.Likes -> {
        // Only the save is built here; it runs later inside the transaction.
        DatabaseSavable { database ->
          database.storyLikeQueries.insert(StoryLike(storyDescriptor.id, user.id(), index.toLong()))
        }
      }

      is StoryUsersServiceType.Viewers -> {
        DatabaseSavable { database ->
          database.storyViewerQueries.insert(
            StoryViewer(
              storyDescriptor.id,
              user.id(),
              index.toLong()
            )
          )
        }
      }
    }
  }

  // Trimming, user upserts and link rows are done in one transaction, so they commit together.
  database.transaction {
    when (this@insert) {
      is StoryUsersServiceType.Children -> {
        throw IllegalStateException("Unreachable statement")
      }

      is StoryUsersServiceType.Likes -> {
        database.storyLikeQueries.trimForStory(storyDescriptor.id)
      }

      is StoryUsersServiceType.Viewers -> {
        database.storyViewerQueries.trimForStory(storyDescriptor.id)
      }

    }

    // User rows go in before the like or viewer rows that refer to their ids.
    response.users().forEach { database.userQueries.insert(it.getUserRow()) }
    savables.forEach { it.save(database) }
  }
}
