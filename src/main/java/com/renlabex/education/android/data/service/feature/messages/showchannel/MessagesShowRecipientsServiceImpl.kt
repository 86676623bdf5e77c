/*
 * Keeps one channel's recipient list in the session's local database and exposes it as grouped
 * character sections, along with a working flag and an optional error. onStart sets up two
 * pipelines. The first turns refresh signals into a server call and writes the response into the
 * channel's recipient rows in a single transaction. The second observes those rows and regroups
 * them into groupedUsersRelay. Data therefore moves from the server to the database to the relay,
 * so screens only ever see what the database holds.
 */
package com.renlabex.education.android.data.service.feature.messages.showchannel

import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.toObservable
import channel.data.ChannelRecipient
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.data.service.user.grouped.CharacterGroup
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import com.renlabex.education.android.data.service.feature.messages.editor.recipients.flatGroupBy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

class MessagesShowRecipientsServiceImpl(
    override val channelDescriptor: ChannelDescriptor,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), MessagesShowRecipientsService {
    // region Private

    private val groupedUsersRelay = BehaviorRelay.createDefault(GroupedUsers(emptyList()))
    /**
     * Shared by the request pipeline's trackActivity and its filterNoActivity gate, and also
     * exposed as workingObservable.
     */
    private val workingActivityIndicator = ActivityIndicator()
    /**
     * Starts empty and is cleared when each request begins and on stop. As a BehaviorRelay it
     * replays the latest error to new subscribers.
     */
    private val errorRelay = BehaviorRelay.createDefault(Optional.empty<DataError>())
    /**
     * A PublishRelay drops values that arrive with no subscriber, so refresh calls made before
     * onStart subscribes have no effect.
     */
    private val requestUsersRelay = PublishRelay.create<Unit>()
    // endregion

    override val workingObservable: Observable<Boolean> = workingActivityIndicator.asObservable()
    override val groupsObservable: Observable<List<CharacterGroup>> = groupedUsersRelay.map { it.groups }
    /**
     * Counts groups, not users. distinctUntilChanged suppresses repeats, so a reload that still
     * yields 3 groups emits nothing new.
     */
    override val itemCountObservable: Observable<Int> = groupsObservable.map { it.size }
        .distinctUntilChanged()
    override val errorObservable: Observable<Optional<DataError>> = errorRelay
    private val sessionObservable = sessionService.getActiveEducationSessionObservable()

    override fun onStart() {
        // Each subscription to this Single re-subscribes to sessionObservable and takes the first
        // non-null session, so every request reads the session afresh.
        val databaseSingle = sessionObservable.filterNull()
            .map { it.database }
            .take(1)
            .singleOrError()

        val apiSingle = sessionObservable.filterNull()
            .map { it.api }
            .take(1)
            .singleOrError()

        // switchMap drops a still-running request's result when a newer one starts. Errors are
        // caught inside the inner observable, so this outer stream survives and later refreshes
        // still work.
        requestUsersRelay
            .filterNoActivity(workingActivityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // The API is resolved first, then the database lookup and the server call are
                // zipped, with the call subscribed and observed on backgroundScheduler.
                apiSingle.flatMap { api ->
                    Single.zip(
                        databaseSingle,
                        api.channels2.groupedUsers(channelDescriptor.id)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    ) { database, response ->
                        database to response
                    }
                }.map { (database, response) ->
                    // Replace the stored recipients of this channel with one row per user and group
                    database.transaction {
                        // This runs in the same transaction as the inserts, so the index observer
                        // below is notified after the commit rather than once per row.
                        database.channelRecipientQueries.prepareForIndex(channelDescriptor.id)

                        // A user in several groups gets one row per group: groups A{u1,u2} and
                        // B{u1} produce 3 inserts. A missing display name is stored as an empty
                        // string.
                        response.groupedUsers.flatMap { group ->
                            group.users.map { user ->
                                group to user
                            }
                        }
                            .forEach { (group, user) ->
                                database.channelRecipientQueries.insert(
                                    ChannelRecipient(
                                        id = user.id(),
                                        group_id = group.id,
                                        channel_id = channelDescriptor.id,
                                        group_name = group.name,
                                        name = user.displayName() ?: "",
                                        avatar_url = user.profileMedium()
                                    )
                                )
                            }
                    }
                }
                    .toObservable()
                    .trackActivity(workingActivityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe()
            .autoDispose(this)

        // Every change to the channel's index query re-emits the full row list, which flatGroupBy
        // regroups by group_id before it is published.
        databaseSingle
            .subscribeOn(backgroundScheduler)
            .flatMapObservable { database ->
                database.channelRecipientQueries.index(channelDescriptor.id)
                    .toObservable(backgroundScheduler)
                    .mapToList()
                    .map { recipients ->
                        GroupedUsers(recipients.flatGroupBy { it.group_id })
                    }
            }
            .subscribe { groupedUsers ->
                groupedUsersRelay.accept(
                    groupedUsers
                )
            }
            .autoDispose(this)

        // Called after both subscriptions exist, so the first request is not dropped by the
        // PublishRelay.
        refresh()
    }

    override fun onStop() {
        // Resets the error and the groups so a later start does not show stale state.
        errorRelay.accept(Optional.empty())
        groupedUsersRelay.accept(GroupedUsers(emptyList()))
    }

    override fun previewObservable(descriptor: UserDescriptor): Observable<UserPreview> {
        // Looks the descriptor up in the latest GroupedUsers' map. Emissions where it is absent
        // are filtered out, so subscribers wait until the user appears.
        return groupedUsersRelay.map { it.map[descriptor].toOptional() }
            .filterNull()
    }

    override fun refresh() {
        requestUsersRelay.accept(Unit)
    }
}
