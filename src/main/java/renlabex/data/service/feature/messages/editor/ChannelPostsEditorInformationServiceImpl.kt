/*
 * Presents one draft channel post, stored in the active session's database, as reactive streams,
 * and keeps the post's dirty flag written back to its row. Most streams start from
 * databaseObservable and switch onto a query of the post's row, and each field is then mapped and
 * deduplicated from that row. The channel streams follow the row's channel_id to the channel row.
 * onStart subscribes a chain that combines the field streams into one dirty verdict and writes it
 * back, and autoDispose(this) ties that subscription to the feature scope. replayingShare lets
 * subscribers share one upstream query and replays its latest value.
 */
package renlabex.data.service.feature.messages.editor

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.mapToOne
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Date
import java.util.Optional
import java.util.concurrent.TimeUnit
import renlabex.data.UserDescriptor
import renlabex.data.api.entity.ChannelPermissions
import renlabex.data.api.entity.ChannelPostPermissions
import renlabex.data.api.entity.ChannelType
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.data.service.feature.messages.entity.ChannelDescriptor
import renlabex.data.service.feature.messages.entity.ChannelPreview
import renlabex.data.service.feature.messages.entity.ConcreteChannelPreview
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapNullable
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.scanChanges
import renlabex.utility.extension.toOptional
import timber.log.Timber

/**
 * Built per post and per feature scope: every query is keyed by belnoTroPostDescriptor.id.
 */
class ChannelPostsEditorInformationServiceImpl(
    override val belnoTroPostDescriptor: BelnoTroPostDescriptor,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), ChannelPostsEditorInformationService {

  /**
   * Null sessions are dropped, so nothing downstream emits while no education session is active.
   */
  private val databaseObservable = sessionService.activeEducationSessionObservable.mapNullable {
    it?.database
  }.filterNull()
      .replayingShare()

  /**
   * switchMap drops the old query when the session's database changes, and filterNull means a
   * missing row produces silence instead of a null post.
   */
  private val belnoTroPostObservable = databaseObservable.switchMap { database ->
    database.belnoTroPostQueries.row(belnoTroPostDescriptor.id)
        .asObservable(backgroundScheduler)
        .mapToOptional()
        .filterNull()
  }.replayingShare()

  /**
   * A null message becomes "", and values arrive on the main thread, so the throttle in onStart
   * moves them back to the background scheduler.
   */
  override val messageObservable = belnoTroPostObservable.map { it.message?.trim() ?: "" }
      .distinctUntilChanged()
      .observeOnMain()
      .replayingShare()

  /**
   * A null media column is treated as an empty list, so the emptiness check in
   * hasAnyMediaObservable never sees null.
   */
  override val mediaObservable = belnoTroPostObservable.map { it.media ?: emptyList() }
      .distinctUntilChanged()
      .replayingShare()

  override val userIdObservable = belnoTroPostObservable.map { it.user_id }
      .distinctUntilChanged()
      .replayingShare()

  /**
   * A null flag in the row reads as false; these three streams are not replayingShare, so each
   * subscriber maps the shared row stream itself.
   */
  override val isAnnouncementObservable = belnoTroPostObservable
      .map { it.is_announcement ?: false }
      .distinctUntilChanged()

  override val isTeacherOnlyObservable = belnoTroPostObservable
      .map { it.is_teacher_only ?: false }
      .distinctUntilChanged()

  override val resendNotificationsObservable = belnoTroPostObservable
      .map { it.resend_notifications ?: false }
      .distinctUntilChanged()

  /**
   * True when the post lists media or has at least one pending upload row; for example, an empty
   * media list with an upload count of 2 gives false || true = true. combineLatest emits only once
   * both sides have a value.
   */
  override val hasAnyMediaObservable = Observable.combineLatest(
      mediaObservable.map { it.isNotEmpty() }.distinctUntilChanged(),
      databaseObservable.switchMap { database ->
        database.belnoTroPostMediaUploadQueries
            .count(belnoTroPostDescriptor.id)
            .asObservable(backgroundScheduler)
            .mapToOne()
            .map { it > 0 }
            .distinctUntilChanged()
      },
      BiFunction { d1, d2 -> d1 || d2 },
  ).distinctUntilChanged()

  /**
   * Unlike databaseObservable, this uses only the first non-null session, so it keeps querying
   * that session's database even if the session changes.
   */
  override val uploadingMediaSavedObservable =
    sessionService.activeEducationSessionObservable
        .filterNull()
        .take(1)
        .switchMap { session ->
          session.database.belnoTroPostMediaUploadQueries
              .mediaUploadsFor(belnoTroPostDescriptor.id)
              .asObservable(backgroundScheduler)
              .mapToList()
              .switchMap { mediaIdList ->
                if (mediaIdList.isEmpty())
                  // A post with no uploads counts as fully saved.
                  Observable.just(true)
                else {
                  // Each upload id is paired with its preview's savedObservable, and switchMap
                  // follows whichever preview stream is current.
                  val saves = mediaIdList.map { mediaId ->
                    session.uploadService
                        .mediumPreviewObservable(MediaUploadDescriptor(mediaId))
                        .switchMap { it!!.savedObservable }
                  }
                  // Array combineLatest hands the values over untyped, so each is cast to Boolean.
                  // The result is true only if every upload reports saved, and it waits until each
                  // upload has reported once.
                  Observable.combineLatest(saves) { savesObject ->
                    savesObject.all { it as Boolean }
                  }
                }
              }
              .distinctUntilChanged()
        }

  override val isDirtyObservable = belnoTroPostObservable.map { it.is_dirty }
      .distinctUntilChanged()
      .replayingShare()

  /**
   * throttleLatest with emitLast set to true still delivers the final value after a burst of
   * edits, so the last message or media state is not lost.
   */
  override fun onStart() {
    // The post is dirty once it was dirty before or any of its editable content changes.
    Observable.combineLatest(
            isDirtyObservable.take(1),
            messageObservable
                .throttleLatest(
                    MESSAGE_DEBOUNCE_INTERVAL_MILLIS,
                    TimeUnit.MILLISECONDS,
                    backgroundScheduler,
                    true,
                )
                .map(String::trim)
                .scanChanges(),
            mediaObservable
                .throttleLatest(
                    MEDIA_DEBOUNCE_INTERVAL_MILLIS,
                    TimeUnit.MILLISECONDS,
                    backgroundScheduler,
                    true,
                )
                .map { media -> media.map { it.id() } }
                .scanChanges(),
            hasAnyMediaObservable
                .throttleLatest(
                    MEDIA_DEBOUNCE_INTERVAL_MILLIS,
                    TimeUnit.MILLISECONDS,
                    backgroundScheduler,
                    true,
                ),
            resendNotificationsObservable
                .scanChanges(),
            isAnnouncementObservable
                .scanChanges(),
            {
                // The six values are ORed, and nothing is emitted until all six sources have
                // emitted at least once, so no dirty write happens before the row, the media and
                // the upload count have loaded.
                wasDirty,
                hasDirtyMessage,
                hasDirtyMedia,
                hasDirtyMediaUploads,
                resendNotifications,
                isAnnouncement,
              ->
              wasDirty ||
                  hasDirtyMessage ||
                  hasDirtyMedia ||
                  hasDirtyMediaUploads ||
                  resendNotifications ||
                  isAnnouncement
            },
        )
        .distinctUntilChanged()
        .debounce(DIRTY_TRUE_DEBOUNCE_INTERVAL_MILLIS, TimeUnit.MILLISECONDS, backgroundScheduler)
        .switchMap { isDirty ->
          databaseObservable.take(1)
              .map { database -> database to isDirty }
        }
        .observeOn(backgroundScheduler)
        .subscribe { (database, isDirty) ->
          try {
            // The write is wrapped in a transaction so the dirty flag and its timestamp land
            // together; updated_at is stamped with the time of this write, not of the edit.
            database.transaction {
              // This write updates the same row that belnoTroPostObservable reads, which
              // re-emits is_dirty; wasDirty takes only its first value, so the write cannot feed
              // back into this chain.
              database.belnoTroPostQueries.touchIsDirty(
                  is_dirty = isDirty,
                  updated_at = Date(),
                  id = belnoTroPostDescriptor.id,
              )
            }
          } catch (e: Exception) {
            // The failure is only logged and not rethrown, so the subscription stays alive and the
            // next dirty verdict still gets written.
            val error = DataError.fromThrowable(e)
            Timber.e(
                e,
                "Failed to set channel post is_dirty:" +
                    "$isDirty on:($belnoTroPostDescriptor) error:$error",
            )
          }
        }
        .autoDispose(this)
  }

  /**
   * Nothing to stop by hand: the onStart subscription is released through autoDispose.
   */
  override fun onStop() = Unit

  /**
   * The channel row is looked up again whenever the post's channel_id or the database changes; a
   * channel with no row emits nothing.
   */
  private val channelRowObservable = Observable.combineLatest(
      belnoTroPostObservable.map { ChannelDescriptor(it.channel_id) }
          .distinctUntilChanged(),
      databaseObservable,
      ::Pair,
  )
      .switchMap { (channelDescriptor, database) ->
        database.channelQueries.row(channelDescriptor.id)
            .asObservable(backgroundScheduler)
            .mapToOptional()
            .filterNull()
      }
      .replayingShare()

  /**
   * The type argument widens each row to the ChannelPreview interface that the property exposes.
   */
  override val channelPreviewObservable = channelRowObservable
      .map<ChannelPreview> { ConcreteChannelPreview(it) }
      .replayingShare()

  /**
   * A channel with null permissions falls back to ChannelPermissions.default.
   */
  override val channelPermissionsObservable =
    channelRowObservable.map { it.permissions ?: ChannelPermissions.default }

  override val channelPostPermissionsObservable =
    belnoTroPostObservable.map { it.permissions ?: ChannelPostPermissions.default }

  /**
   * A post that already has a postId gets an empty seed at once. Only a draft without one derives
   * a seed from its channel type, and it is read from the first database, so a later session
   * switch is not followed.
   */
  override val channelSeedObservable: Observable<Optional<ChannelPostsBelnoTroSeed>> =
    if (belnoTroPostDescriptor
          .postId != null
  ) Observable.just(Optional.empty())
  else
    channelPreviewObservable
        .map { it.type.toOptional() }
        .filterNull()
        .distinctUntilChanged()
        .switchMap { channelType ->
          databaseObservable
              .take(1)
              .flatMap { database ->
                when (channelType) {
                  // Conversation drafts seed from their recipient rows, each turned into a
                  // UserDescriptor; an empty recipient list still gives a Conversation seed.
                  ChannelType.Conversation ->
                      database.belnoTroPostConversationQueries
                          .recipients(belnoTroPostDescriptor.id)
                          .asObservable(backgroundScheduler)
                          .mapToList()
                          .map<Optional<ChannelPostsBelnoTroSeed>> {
                            ChannelPostsBelnoTroSeed.Conversation(
                                it.map(UserDescriptor.Companion::create)).toOptional()
                          }
                  // Community drafts seed from their centre and classroom row, and they emit
                  // nothing until that row exists.
                  ChannelType.Community ->
                      database.belnoTroPostCommunityQueries
                          .centreClassroomInfo(belnoTroPostDescriptor.id)
                          .asObservable(backgroundScheduler)
                          .mapToOptional()
                          .filterNull()
                          .map<Optional<ChannelPostsBelnoTroSeed>> { centreClassroom ->
                            val classroomId = centreClassroom.classroom_id
                            // With a classroom id, the classroom descriptor carries the same
                            // centre id as the centre descriptor.
                            val post = if (classroomId != null) {
                              ChannelPostsBelnoTroSeed.CommunityPost(
                                  centreDescriptor = CentreDescriptor(centreClassroom.centre_id),
                                  classroomDescriptor =
                                      ClassroomDescriptor(
                                          id = classroomId,
                                          centreId = centreClassroom.centre_id),
                              )
                            } else {
                              // Without a classroom id, the post is seeded at the level of the
                              // centre alone.
                              ChannelPostsBelnoTroSeed.CommunityPost(
                                  centreDescriptor = CentreDescriptor(centreClassroom.centre_id),
                                  classroomDescriptor = null,
                              )
                            }
                            // Any other channel type throws inside flatMap, which RxJava passes on
                            // as an onError to subscribers of the seed stream.
                            post.toOptional()
                          }
                  else ->
                      throw UnsupportedOperationException(
                          "Unexpected editor post type $channelType",
                      )
                }
              }
        }

  /**
   * Each interval below is in milliseconds and runs on backgroundScheduler.
   */
  private companion object {
    /**
     * A dirty verdict must hold for 32 ms before it is written, so a true that becomes false
     * within 10 ms writes only false.
     */
    const val DIRTY_TRUE_DEBOUNCE_INTERVAL_MILLIS = 32L
    /**
     * Message edits reach the dirty check at most once per 100 ms.
     */
    const val MESSAGE_DEBOUNCE_INTERVAL_MILLIS = 100L
    const val MEDIA_DEBOUNCE_INTERVAL_MILLIS = 100L
  }
}
