/*
 * Keeps one channel's recipients in sync between the session API, the session database and
 * observers. onStart subscribes two chains: a refresh chain that fetches grouped users and
 * rewrites this channel's rows in one database transaction, and a query chain that reads those
 * rows back, groups them and pushes them into the behavior relay that the groups, count and
 * preview observables read from. refresh() only emits a request, so it does nothing until onStart
 * has subscribed, and onStart calls it once itself.
 */
package renlabex.data.service.feature.messages.showchannel

import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.toObservable
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import java.util.Optional
import renlabex.data.UserDescriptor
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.messages.editor.recipients.flatGroupBy
import renlabex.data.service.feature.messages.entity.ChannelDescriptor
import renlabex.data.service.user.UserPreview
import renlabex.data.service.user.grouped.CharacterGroup
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.trackActivity
import renlabex.utility.extension.toOptional
import channel.data.ChannelRecipient

public class MessagesShowRecipientsServiceImpl constructor(
  override val channelDescriptor: ChannelDescriptor,
  private val sessionService: SessionService,
  private val backgroundScheduler: Scheduler
) : FeatureScopedService(),
  MessagesShowRecipientsService {
  /**
   * Starts empty so subscribers get a value before the first query result arrives; onStop resets
   * it to the same value.
   */
  private val groupedUsersRelay: BehaviorRelay<GroupedUsers> =
      BehaviorRelay.createDefault(GroupedUsers(listOf()))

  private val workingActivityIndicator: ActivityIndicator = ActivityIndicator()

  private val errorRelay: BehaviorRelay<Optional<DataError>> =
      BehaviorRelay.createDefault(Optional.empty<DataError>())

  /**
   * A PublishRelay holds no value, so a refresh() made before onStart subscribes is lost.
   */
  private val requestUsersRelay: PublishRelay<Unit> = PublishRelay.create<Unit>()

  private val sessionObservable = sessionService.activeEducationSessionObservable

  public override val workingObservable: Observable<Boolean> =
      workingActivityIndicator.asObservable()

  public override val errorObservable: Observable<Optional<DataError>> = errorRelay

  public override val groupsObservable: Observable<List<CharacterGroup>> =
      groupedUsersRelay.map { it.groups }

  /**
   * Counts groups, not users, and emits only on a change: a refresh that leaves 3 groups with
   * different members emits nothing.
   */
  public override val itemCountObservable: Observable<Int> =
      groupsObservable.map { it.size }.distinctUntilChanged()

  public override fun onStart() {
    // Each subscription waits for the first non-null session and takes its database, then
    // completes.
    val databaseSingle =
        sessionObservable.filterNull().map(EducationSession::database).take(1L).singleOrError()

    val apiSingle =
        sessionObservable.filterNull().map(EducationSession::api).take(1L).singleOrError()

    // Requests are filtered against the same indicator that trackActivity drives below; the error
    // is cleared before each attempt, and switchMap drops the previous inner fetch when a new
    // request passes.
    val refreshDisposable = requestUsersRelay
        .filterNoActivity(workingActivityIndicator)
        .doOnNext { errorRelay.accept(Optional.empty()) }
        .switchMap {
          // The network call runs on the background scheduler and is zipped with the database, so
          // the write transaction runs there too.
          apiSingle.flatMap { api ->
            Single.zip(
              databaseSingle,
              api.channels.groupedUsers(channelDescriptor.id)
                .subscribeOn(backgroundScheduler)
                .observeOn(backgroundScheduler)
            ) { database, groupedUsersResponse ->
              database to groupedUsersResponse
            }
          }.map { (database, response) ->
            // Replace the stored recipients of this channel with the fetched ones
            database.transaction {
              // Runs inside the same transaction as the inserts, so both commit together.
              database.channelRecipientQueries.prepareForIndex(channelDescriptor.id)
              // Flattens groups into rows: group A with users u1 and u2 plus group B with u3 give
              // three rows, each carrying its group's id and name; a null display name is stored
              // as "".
              response.groupedUsers.flatMap { groupedUsers ->
                groupedUsers.users.map { user ->
                  groupedUsers to user
                }
              }.forEach { (groupedUsers, user) ->
                database.channelRecipientQueries.insert(
                    ChannelRecipient(
                        id = user.id,
                        channel_id = channelDescriptor.id,
                        group_id = groupedUsers.id,
                        group_title = groupedUsers.name,
                        display_name = user.displayName ?: "",
                        profile_medium = user.profileMedium
                    )
                )
              }
            }
          }.toObservable().trackActivity(workingActivityIndicator).catchDataErrorOptionalInto(
              errorRelay
          )
        }.subscribe()

    // Ties the refresh subscription's lifetime to this service.
    refreshDisposable.autoDispose(this)

    // The query observable emits again after each committed transaction, so a refresh reaches the
    // relay only through this chain.
    val groupedUsersDisposable = databaseSingle.subscribeOn(backgroundScheduler)
        .flatMapObservable { database ->
          database.channelRecipientQueries.index(channelDescriptor.id).toObservable(
              backgroundScheduler
          ).mapToList()
        }.map { groupedItems ->
          GroupedUsers(
              groupedItems.flatGroupBy { it.group_id }
          )
        }.subscribe { groupedUsers -> groupedUsersRelay.accept(groupedUsers) }

    groupedUsersDisposable.autoDispose(this)

    // Issued after both subscriptions exist, so the request is not lost.
    refresh()
  }

  /**
   * Only resets the relay values; it disposes nothing.
   */
  public override fun onStop() {
    errorRelay.accept(Optional.empty())
    groupedUsersRelay.accept(GroupedUsers(listOf()))
  }

  /**
   * Emits the preview for the descriptor on every relay value that contains it, repeating for
   * unchanged values and skipping values without it.
   */
  public override fun previewObservable(descriptor: UserDescriptor): Observable<UserPreview> {
    return groupedUsersRelay.map { groupedItems -> groupedItems.map[descriptor].toOptional() }
        .filterNull()
  }

  public override fun refresh(): Unit {
    requestUsersRelay.accept(Unit)
  }
}
