/*
 * Prepares a draft post and a started ChannelPostsEditorService for one of three editor kinds: a
 * queued post that first creates its channel through the API from a seed, a new post in a known
 * channel, or an edit of an existing channel item. onStart picks the path by type, and each path
 * waits for refresh() before it acts. It makes sure the channel row exists locally, writes a draft
 * row in a database transaction, then builds the editor and publishes it through
 * channelPostsEditorServiceRelay. Failures go to errorRelay, and activityIndicator drives
 * workingObservable. Queued kinds make no progress until seedInitial supplies the request.
 */
package com.renlabex.education.android.data.service.feature.messages.editor

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.userRow
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.LocalPersistenceError
import com.renlabex.common.android.data.service.PersistenceError
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.entity.User
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.Quad
import com.renlabex.common.android.utility.extension.isNotPresent
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostRow
import com.renlabex.education.android.data.service.feature.messages.editor.entity.belnoTroPostDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.row
import com.renlabex.education.android.data.service.feature.messages.index.channelRow
import com.renlabex.education.android.data.service.feature.messages.showchannel.newRowByUpdatingFrom
import com.renlabex.education.android.data.service.feature.messages.showchannel.save
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.activeEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import timber.log.Timber

class ChannelPostsEditorPreloadServiceImpl(
    private val type: ChannelPostEditorType,
    private val channelPostsEditorServiceFactory: ChannelPostsEditorService.Factory,
    private val sessionService: SessionService,
    val backgroundScheduler: Scheduler
  ) : FeatureScopedService(), ChannelPostsEditorPreloadService {

    /**
     * Shared by every pipeline, so filterNoActivity ignores refresh() calls while a resolution is
     * still running.
     */
    private val activityIndicator = ActivityIndicator()
    /**
     * Holds the current editor, and stays empty until one is built and again after onStop; every
     * swap of its value happens inside synchronized(this).
     */
    val channelPostsEditorServiceRelay =
      BehaviorRelay.createDefault<Optional<ChannelPostsEditorService>>(Optional.empty())
    /**
     * Seed for the queued kinds; it is set once by seedInitial and cleared by onStop.
     */
    private val preloadChannelInfoSeedRelay =
      BehaviorRelay.createDefault<Optional<ChannelPostsBelnoTroSeed>>(Optional.empty())
    /**
     * Last error from a resolution; it is cleared at each accepted refresh and on onStop.
     */
    val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    private val discardBelnoTroPostRelay = PublishRelay.create<Unit>()
    private val resolveBelnoTroPostRelay = PublishRelay.create<Unit>()

    private val sessionObservable = sessionService.activeEducationSessionObservable.filterNull()

    /**
     * Empty optionals are filtered out, so subscribers only ever receive a real editor, and
     * replayingShare hands the latest one to late subscribers.
     */
    override val editorServiceObservable: Observable<ChannelPostsEditorService> =
      channelPostsEditorServiceRelay
        .filterNull()
        .replayingShare()

    override val workingObservable: Observable<Boolean> = activityIndicator.asObservable()

    override val errorObservable: Observable<Optional<DataError>> = errorRelay

    override fun onStart() {
      // Both queued kinds share createQueued, since they differ only in the seed they carry.
      when (type) {
        is ChannelPostEditorType.QueuedConversation,
        is ChannelPostEditorType.QueuedCommunityPost -> this.createQueued()
        is ChannelPostEditorType.ContextualCreate -> this.contextualCreate(type.channelDescriptor)
        is ChannelPostEditorType.Edit -> this.edit(type.channelItemDescriptor)
      }

      // On discard, delete the draft row; for edits without an active editor it is looked up in the database.
      val resolveBelnoTroPost =
        discardBelnoTroPostRelay
          .switchMap {
            // take(1) captures the editor and session as they are at the moment of discard, and
            // switchMap lets a newer discard replace one still waiting for a session.
            Observable.combineLatest(
              channelPostsEditorServiceRelay,
              sessionObservable,
              ::Pair
              )
              .map { (service, session) ->
                Pair(
                  service.unwrap()?.belnoTroPostDescriptor,
                  session,
                  )
              }
              .take(1)
          }
          .subscribe { (descriptorMaybe, session) ->
            val descriptor =
              descriptorMaybe
                ?: (type as? ChannelPostEditorType.Edit)
                  ?.let { type ->
                    try {
                      // With no editor yet, only an Edit can still find its draft, by reading the
                      // row for the item; a read failure is logged and the discard is skipped.
                      BelnoTroPostDescriptor.row(session.database, type.channelItemDescriptor)
                    } catch (exception: Exception) {
                      Timber.e(
                        exception,
                        "Database error trying to read editor channelPost descriptor row",
                        )
                      null
                    }
                  }
                ?: return@subscribe

            // Any pending save for this draft is cancelled before its row is deleted.
            session.postsSaveService.cancel(descriptor)

            try {
              session.database.transaction {
                session.database.belnoTroPostQueries.delete(descriptor.id)
              }
            } catch (exception: Exception) {
              // A delete failure is only logged and never reaches errorRelay.
              Timber.e("Failed to delete post on discard ${DataError.fromThrowable(exception)}")
            }
          }

      resolveBelnoTroPost.autoDispose(this)
    }

    override fun onStop() {
      // Lock is shared with the subscribe blocks that install editors, so stopping and clearing
      // cannot interleave with a swap.
      synchronized(this) {
        channelPostsEditorServiceRelay.value!!.unwrap()?.stop()
        channelPostsEditorServiceRelay.accept(Optional.empty())
      }

      // Clearing the seed lets seedInitial be called again after the next start.
      preloadChannelInfoSeedRelay.accept(Optional.empty())

      errorRelay.accept(Optional.empty())
    }

    override fun discard() {
      discardBelnoTroPostRelay.accept(Unit)
    }

    /**
     * Trigger for the create and edit pipelines. They end after take(1), so only the first
     * successful resolution after onStart installs an editor.
     */
    override fun refresh() {
      resolveBelnoTroPostRelay.accept(Unit)
    }

    override fun seedInitial(seed: ChannelPostsBelnoTroSeed) {
      // Throws if a seed is already present, so each start accepts exactly one seed.
      preloadChannelInfoSeedRelay.value!!.let { previousRequest ->
        if (previousRequest.isPresent()) {
          throw IllegalStateException("Channel posts preload service seeded multiple times")
        }
      }

      preloadChannelInfoSeedRelay.accept(seed.toOptional())
    }

    /**
     * Returns an already started editor; the caller must stop and replace the previous one.
     */
    private fun resolveChannelPostEditor(
      belnoTroPostDescriptor: BelnoTroPostDescriptor
      ): ChannelPostsEditorService =
      channelPostsEditorServiceFactory.create(belnoTroPostDescriptor).also { it.start() }

    /**
     * Waits for the first session whose user observable gives a non-null user, emits that pair
     * once, then completes.
     */
    private fun getCreateSeedObservable(): Observable<Pair<EducationSession, User>> =
      Observable.combineLatest(
        sessionObservable,
        sessionObservable.switchMap { session -> session.userObservable }.filterNull(),
        BiFunction { session: EducationSession, user: User -> Pair(session, user) }
        )
        .take(1)

    /**
     * Creates the channel on the server, stores it locally, and passes seed::updateMetaInformation
     * as the hook that runs inside the draft transaction.
     */
    private fun createQueued() {
      commonCreate(
        preloadChannelInfoSeedRelay
          .filterNull()
          .take(1)
          .zipWith(sessionObservable.take(1)) { seed, session ->
            seed to session
          }
          .flatMapSingle { (seed, session) ->
            session.api.channels2
              .create(seed.requestBody)
              .subscribeOn(backgroundScheduler)
              .observeOn(backgroundScheduler)
              .map { channelResponse ->
                session.database.transactionWithResult {
                  val channelRow = channelResponse.channel.channelRow(null)

                  // An existing row is merged through newRowByUpdatingFrom, not replaced by the
                  // fresh response row.
                  val existingChannel = session.database.channelQueries.row(channelRow.id).executeAsOneOrNull()
                  if (existingChannel != null) {
                    session.database.channelQueries.insert(
                      existingChannel.newRowByUpdatingFrom(channelRow)
                      )
                  } else {
                    session.database.channelQueries.insert(channelRow)
                  }

                  // The id comes from the response row, so the draft is tied to the channel the
                  // server just created.
                  ChannelDescriptor(channelRow.id) to seed::updateMetaInformation
                }
              }
          }
        )
    }

    private fun contextualCreate(channel: ChannelDescriptor) {
      // The channel already exists, so the after-create hook does nothing.
      commonCreate(Observable.just(channel to { _: Database, _: BelnoTroPostDescriptor -> }))
    }

    private fun commonCreate(
      channelCreateObservable: Observable<Pair<ChannelDescriptor, (Database, BelnoTroPostDescriptor) -> Unit>>
    ) {
      // Uses the local channel row if there is one; otherwise it fetches and stores the channel,
      // then reads it back and throws a Storage PersistenceError if it is still missing.
      fun loadChannelRow(session: EducationSession) =
        channelCreateObservable.take(1).observeOn(backgroundScheduler).switchMapSingle { (descriptor, afterCreate) ->
          val fromLocalResponse = session.database.channelQueries.row(descriptor.id).executeAsOneOrNull()
          if (fromLocalResponse != null) {
            return@switchMapSingle Single.just(fromLocalResponse to afterCreate)
          }

          session.api.channels2
            .channel(descriptor.id, 0)
            .subscribeOn(backgroundScheduler)
            .observeOn(backgroundScheduler)
            .map { channelResponse ->
              session.database.transactionWithResult {
                val channelRow = channelResponse.channel.channelRow(null)

                val existingChannel = session.database.channelQueries.row(channelRow.id).executeAsOneOrNull()
                if (existingChannel != null) {
                  session.database.channelQueries.insert(
                    existingChannel.newRowByUpdatingFrom(channelRow)
                    )
                } else {
                  session.database.channelQueries.insert(channelRow)
                }

                (session.database.channelQueries
                  .row(descriptor.id)
                  .executeAsOneOrNull()
                  ?: throw PersistenceError(LocalPersistenceError.Storage)
                        ) to afterCreate
              }
            }
        }

      val createSeed = getCreateSeedObservable()

      // Each accepted refresh clears the previous error, and switchMap abandons an unfinished
      // attempt when a newer one starts.
      resolveBelnoTroPostRelay
        .filterNoActivity(activityIndicator)
        .doOnNext { errorRelay.accept(Optional.empty()) }
        .switchMap {
          // The filter below drops the result when an editor is already installed, so a second
          // attempt creates no extra draft.
          createSeed.flatMap { (session, user) ->
            loadChannelRow(session).map { (channelRow, afterCreate) ->
              Quad(channelRow, afterCreate, session, user)
              }
            }
            .filter { channelPostsEditorServiceRelay.value!!.isNotPresent() }
            .observeOn(backgroundScheduler)
            .map { (channelRow, afterCreate, session, user) ->
              val channelType = channelRow.type ?: throw PersistenceError(LocalPersistenceError.Storage)
              val channelEditorPostRow = BelnoTroPostRow.generateNew(
                user.id(),
                channelRow.id,
                channelType
                )

              // User row, draft row and hook run in one transaction, so the seed's meta
              // information is written together with the draft.
              session.database.transaction {
                session.database.userQueries.insert(user.userRow)
                session.database.belnoTroPostQueries.insert(channelEditorPostRow)
                afterCreate(session.database, channelEditorPostRow.belnoTroPostDescriptor)
                }

              // Only the descriptor leaves the pipeline; the editor is built from it in the
              // subscriber.
              channelEditorPostRow.belnoTroPostDescriptor
              }
            .trackActivity(activityIndicator)
            .catchDataErrorOptionalInto(errorRelay)
          }
        .take(1)
        .subscribe { belnoTroPostDescriptor ->
          synchronized(this) {
            // New editor is created and started before the old one is stopped, all under the same
            // lock as onStop.
            val newEditor = resolveChannelPostEditor(belnoTroPostDescriptor)
            channelPostsEditorServiceRelay.value!!.unwrap()?.stop()
            channelPostsEditorServiceRelay.accept(newEditor.toOptional())
            }
          }
        .autoDispose(this)
    }

    private fun edit(item: ChannelItemDescriptor) {
      // Copies the cached channel post into a draft row. It returns null when the channel, its
      // type, the post, or generateExisting is missing, and the caller treats null as a cue to
      // fetch.
      fun copyChannelPost(database: Database): BelnoTroPostDescriptor? {
        val channelRow = database.channelQueries.row(item.channelId).executeAsOneOrNull() ?: return null

        val channelType = channelRow.type ?: return null

        val channelPost =
        database.channelPostQueries.row(item.id).executeAsOneOrNull() ?: return null

        val belnoTroPostRow = BelnoTroPostRow.generateExisting(ChannelDescriptor(item.channelId), channelType, channelPost) ?: return null

        // Insert runs inside the caller's transaction, so the copy commits with the lookup that
        // found no draft.
        database.belnoTroPostQueries.insert(belnoTroPostRow)

        return belnoTroPostRow.belnoTroPostDescriptor
        }

      resolveBelnoTroPostRelay
        .filterNoActivity(activityIndicator)
        .doOnNext { errorRelay.accept(Optional.empty()) }
        .switchMap {
          sessionObservable
            .take(1)
            .filter { synchronized(this) { channelPostsEditorServiceRelay.value!!.isNotPresent() } }
            .observeOn(backgroundScheduler)
            .switchMapSingle { session ->
              val descriptor = session.database.transactionWithResult {
                // An existing draft for the item is reused, so its unsaved edits survive; only
                // without one is the cached post copied.
                BelnoTroPostDescriptor.row(session.database, item) ?: copyChannelPost(session.database)
                }

              descriptor?.let {
                // Found draft: any pending save for it is cancelled before the editor takes it
                // over.
                session.postsSaveService.cancel(it)

                // Local case finishes without network calls; the zip below runs only when neither
                // a draft nor a cached copy exists.
                Single.just(it)
                } ?:
              Single.zip(
                session.api.channels2
                  .channel(item.channelId, 0)
                  .subscribeOn(backgroundScheduler)
                  .observeOn(backgroundScheduler),
                session.api.channels2
                  .item(channelId = item.channelId, itemId = item.id)
                  .subscribeOn(backgroundScheduler)
                  .observeOn(backgroundScheduler),
                ::Pair
                )
                .map { (channelResponse, channelPostResponse) ->
                  session.database.transactionWithResult {
                    val channelRow = channelResponse.channel.channelRow(null)

                    val existingChannel = session.database.channelQueries.row(channelRow.id).executeAsOneOrNull()

                    if (existingChannel != null) {
                      session.database.channelQueries.insert(
                        existingChannel.newRowByUpdatingFrom(
                          channelRow
                          )
                      )
                    } else {
                      session.database.channelQueries.insert(channelRow)
                    }

                    // Finds the item's insertion index; with no row the item is saved at index 0.
                    val queryResult = session.database.channelItemQueries.findInsertionIndex(id = item.id)
                      .executeAsOneOrNull()

                    val insertionIndex = queryResult?.insertion_index

                    // Comment table is prepared for the item before the item response is saved.
                    session.database.channelPostCommentQueries.prepareForPage(item.id)

                    // wipeOverlappingDateRange is true, so cached items in the same date range are
                    // replaced by this response.
                    channelPostResponse.item.save(
                      session.database,
                      insertionIndex ?: 0L,
                      wipeOverlappingDateRange = true
                    )

                    // Copy is retried after saving; if the post still cannot be read, a Storage
                    // PersistenceError goes to errorRelay.
                    copyChannelPost(session.database) ?: throw PersistenceError(LocalPersistenceError.Storage)
                    }
                  }
            }
            .trackActivity(activityIndicator)
            .catchDataErrorOptionalInto(errorRelay)
          }
        .take(1)
        .subscribe { belnoTroPostDescriptor ->
          synchronized(this) {
            // Same swap as in commonCreate: start the new editor, stop the old one, then publish
            // the new one, all under the lock.
            val newEditor = resolveChannelPostEditor(belnoTroPostDescriptor)
            channelPostsEditorServiceRelay.value!!.unwrap()?.stop()
            channelPostsEditorServiceRelay.accept(newEditor.toOptional())
          }
          }
        .autoDispose(this)
    }
  }
