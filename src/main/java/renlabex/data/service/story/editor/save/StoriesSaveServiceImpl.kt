/*
 * Keeps a database table of editor stories queued for upload and turns save, retry and cancel
 * requests into rows of that table. Requests travel through relays to background subscribers set
 * up by start(). The save path reads the existing row, the pending media count and the editor
 * state in one transaction, picks a status and writes the row back. A second subscription diffs
 * the queue index so each queued story has one StoryUpload, started when it appears and stopped
 * when it leaves. Pending stories are read from the same table, shared among subscribers and
 * filtered per list; start() must run before requests, since a PublishRelay drops events that no
 * subscriber receives.
 */
package renlabex.data.service.story.editor.save

import android.content.Context
import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.toObservable
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import dagger.hilt.android.qualifiers.ApplicationContext
import dorroTia.data.DorroTiaSave
import dorroTia.data.Index
import dorroTia.data.IndexErrord
import dorroTia.data.PendingStoryRequestInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import renlabex.Database
import renlabex.data.api.entity.StoryStatus
import renlabex.data.api.util.Api
import renlabex.data.html.HtmlParser
import renlabex.data.persistence.database.entity.StorySaveStatus
import renlabex.data.service.LocalPersistenceError
import renlabex.data.service.PersistenceError
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.preview.FamilyMemberStoriesPreviewContext
import renlabex.data.service.preview.StoriesPreviewContext
import renlabex.data.service.preview.StoryPreview
import renlabex.data.service.story.editor.detail.valid
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.service.story.editor.entity.dorroTiaDescriptor
import renlabex.data.service.story.entity.StoryDetail
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.scanDiff
import timber.log.Timber
import java.util.Optional

internal class StoriesSaveServiceImpl(
  @ApplicationContext context: Context,
  private val userId: String,
  private val database: Database,
  private val api: Api,
  private val mediaUploadService: MediaUploadServiceInternal,
  private val gson: Gson,
  private val htmlParser: HtmlParser,
  private val backgroundScheduler: Scheduler
) : StoriesSaveService {

  /**
   * Owns every subscription made in start(). Once stop() disposes it, anything added later is
   * disposed at once, so calling start() again after stop() would not keep its subscriptions.
   */
  private val disposable = CompositeDisposable()

  /**
   * Starts as an empty list so stop() can read value with !! even if start() never ran.
   */
  private val storyUploadsRelay = BehaviorRelay.createDefault<List<StoryUpload>>(emptyList())

  /**
   * The Boolean is the caller's submit flag; the save subscription in start() merges these with
   * retries, which carry no flag.
   */
  private val requestSaveRelay =
    PublishRelay.create<Pair<DorroTiaDescriptor, Boolean>>()

  private val requestRetryRelay = PublishRelay.create<DorroTiaDescriptor>()

  private val requestCancelRelay = PublishRelay.create<DorroTiaDescriptor>()

  /**
   * replayingShare runs one query and one media resolution for all subscribers and replays the
   * latest list to anyone who subscribes later.
   */
  private val rawPendingStoriesObservable =
    Companion.pendingStoriesObservable(
      context,
      userId,
      database,
      mediaUploadService,
      gson,
      htmlParser,
      backgroundScheduler
    ).replayingShare()

  override val pendingStoriesObservable: Observable<List<StoryPreview>> =
    rawPendingStoriesObservable.map(PreviewListMapper)

  /**
   * The cleanup region runs last because it sends requests through save(), which need the save
   * subscription above to exist already.
   */
  override fun start() {

    // region Clear story uploads and start new ones if required

    database.dorroTiaSaveQueries
      .index()
      .toObservable(backgroundScheduler)
      .mapToListAdapted<Index, DorroTiaDescriptor>()
      .scanDiff()
      // Start an upload for each added story and stop the uploads of removed ones
      .applyDiffToList(
        constructor = { storyDescriptor ->
          StoryUpload(
            storyDescriptor,
            userId,
            database,
            api,
            gson,
            mediaUploadService,
            backgroundScheduler
          )
            .apply { start() }
        },
        destructor = { item -> item.stop() }
      )
      .subscribe(storyUploadsRelay)
      .disposedBy(disposable)

    // endregion

    // region Restart story uploads that error-ed on service start

    val retryOnServiceStartObservable = database.dorroTiaSaveQueries
      .indexErrord()
      .toObservable(backgroundScheduler)
      .mapToListAdapted<IndexErrord, DorroTiaDescriptor>()
      .take(1L)
      .flatMap { list -> Observable.fromIterable(list) }

    // endregion

    // region Save requests

    val saveRequestsDisposable =
      Observable.merge(
        requestSaveRelay.map { (descriptor, submit) ->
          Pair<DorroTiaDescriptor, Boolean?>(descriptor, submit)
        },
        requestRetryRelay.map { descriptor -> Pair<DorroTiaDescriptor, Boolean?>(descriptor, null) },
        retryOnServiceStartObservable.map { descriptor ->
          Pair<DorroTiaDescriptor, Boolean?>(descriptor, null)
        }
      ).observeOn(backgroundScheduler).subscribe { (item, submit) ->
        try {
          // Reading the row, choosing the status and inserting share one transaction, so the row
          // written depends only on state read within that same transaction.
          database.transaction {
            val savedStory = database.dorroTiaSaveQueries.row(item.id).executeAsOneOrNull()

            // A row already marked Cancel is not revived. The throw aborts the transaction, and
            // the catch below only logs it.
            if (savedStory?.status == StorySaveStatus.Cancel) {
              throw PersistenceError(LocalPersistenceError.ConcurrentAccess)
            }

            // NOTE: An explicitly passed value wins; otherwise the stored submit flag is kept
            val explicitSubmit = submit ?: savedStory?.submit ?: false
            // Media still uploading takes precedence: the status is PendingMedia whatever the
            // dirty flag or submit flag says.
            val mediaPending = database.dorroTiaMediaUploadQueries.count(item.id).executeAsOne()

            val saveStatus: StorySaveStatus =
              if (mediaPending > 0L) {
                StorySaveStatus.PendingMedia
              } else {
                // A missing editor row counts as concurrent access and aborts the whole request,
                // leaving the saved row unchanged.
                val editorInfo =
                  database.dorroTiaQueries.saveRequestInfo(item.id).executeAsOneOrNull()
                    ?: throw PersistenceError(LocalPersistenceError.ConcurrentAccess)
                // Worked cases: dirty and Published or PendingApproval, with children and valid
                // content, gives Save. Dirty and published but without children or valid content
                // gives Error. Any other dirty story gives Save. A clean story gives Submit when
                // the resolved submit flag is true, else Cancel.
                if (editorInfo.is_dirty) {
                  if (editorInfo.status == StoryStatus.Published ||
                    editorInfo.status == StoryStatus.PendingApproval
                  ) {
                    val publishedStoryValidRequestInfo =
                      database.dorroTiaQueries
                        .publishedStoryValidRequestInfo(item.id)
                        .executeAsOneOrNull()

                    // A null info row fails both checks, so the story gets Error.
                    if (publishedStoryValidRequestInfo?.has_children == true &&
                      publishedStoryValidRequestInfo.content?.valid == true
                    ) {
                      StorySaveStatus.Save
                    } else {
                      StorySaveStatus.Error
                    }
                  } else {
                    StorySaveStatus.Save
                  }
                } else {
                  if (explicitSubmit) {
                    StorySaveStatus.Submit
                  } else {
                    StorySaveStatus.Cancel
                  }
                }
              }

            // NOTE: Without a cached status, fall back to the status of the saved story
            val cachedStatus =
              if (savedStory == null || savedStory.saved_story_status == null) {
                savedStory?.saved_story?.status
              } else {
                savedStory.saved_story_status
              }

            // story_id comes from the request when set, else from the saved row; for example a
            // retry with storyId null and a saved story_id s1 keeps s1. saved_story is carried
            // over unchanged.
            database.dorroTiaSaveQueries.insert(
              DorroTiaSave(
                id = item.id,
                story_id = item.storyId ?: savedStory?.story_id,
                submit = explicitSubmit,
                status = saveStatus,
                saved_story = savedStory?.saved_story,
                saved_story_status = cachedStatus
              )
            )
          }
        } catch (e: Throwable) {
          // Failures, including the ConcurrentAccess throws above, are caught inside the
          // subscriber so the stream stays alive for later requests.
          Timber.e(e, "Failed to request save on (${item.id}, ${item.storyId})")
        }
      }

    saveRequestsDisposable.disposedBy(disposable)

    // endregion

    // region Cancel requests

    requestCancelRelay
      .observeOn(backgroundScheduler)
      .subscribe { item ->
        try {
          // Removing the row makes the index subscription in start() see the story leave the list,
          // and that subscription then stops its StoryUpload.
          database.transaction { database.dorroTiaSaveQueries.delete(item.id) }
        } catch (e: Throwable) {
          Timber.e(e, "Failed to cancel story upload (id: ${item.id}), story_id: ${item.storyId})")
        }
      }
      .disposedBy(disposable)

    // endregion

    // region Cleanup

    try {
      // Each dangling editor story is queued with submit false. Because an explicit flag wins over
      // the stored one, a stored submit true is reset to false here.
      database.transaction {
        database.dorroTiaQueries
          .needsSaveInformationOnAppRestart()
          .executeAsList()
          .map { info -> DorroTiaDescriptor(info.id, info.story_id) }
          .forEach { item -> save(item, false) }
      }
    } catch (e: Throwable) {
      Timber.e(e, "Failed to set save information for dangling editor stories")
    }

    // endregion
  }

  override fun stop() {
    disposable.dispose()
    // Stops every upload still held, then empties the list so a later read finds nothing left to
    // stop.
    storyUploadsRelay.value!!.forEach(StoryUpload::stop)
    storyUploadsRelay.accept(emptyList())
  }

  override fun save(story: DorroTiaDescriptor, submit: Boolean) {
    // The flag is explicit, so it replaces any submit value stored for this story.
    requestSaveRelay.accept(story to submit)
  }

  override fun cancel(story: DorroTiaDescriptor) {
    requestCancelRelay.accept(story)
  }

  override fun retry(story: DorroTiaDescriptor) {
    // A retry passes no flag, so the save path keeps the stored submit value, or false when no row
    // exists.
    requestRetryRelay.accept(story)
  }

  /**
   * Local rows and media records are removed first in one transaction. The media uploads are
   * deleted next, then each centre story is deleted remotely.
   */
  override fun delete(stories: List<StoryDescriptor>): Single<Unit> {
    val storyIds = mutableListOf<String>()
    val remoteStoryIds = mutableListOf<String>()

    // A story with an editor descriptor goes only into remoteStoryIds, by the descriptor's id.
    // Only stories without one reach the storyQueries deletion and the remote centre calls.
    stories.forEach { storyDescriptor ->
      storyDescriptor.dorroTiaDescriptor?.also { dorroTiaDescriptor ->
        remoteStoryIds += dorroTiaDescriptor.id
      } ?: run {
        storyIds += storyDescriptor.id
      }
    }

    // defer means nothing is read or deleted until subscription, which subscribeOn moves onto the
    // background scheduler.
    return Single.defer {
      val (mediaUploadIdsToDelete, storyIdCentreIds) =
        database.transactionWithResult {
          val mediaUploadDescriptors =
            database.dorroTiaMediaUploadQueries
              .mediaUploadsIn(remoteStoryIds, storyIds)
              .executeAsList()

          database.dorroTiaQueries.deleteIn(remoteStoryIds, storyIds)

          // Centre ids are read before deleteAll, because the rows are gone afterwards.
          val centreIdCentreId =
            database.storyQueries
              .idCentreIdIn(storyIds)
              .executeAsList()

          database.storyQueries.deleteAll(storyIds)

          mediaUploadDescriptors.map(::MediaUploadDescriptor) to centreIdCentreId
        }

      Single.just(mediaUploadIdsToDelete to storyIdCentreIds)
    }
      .subscribeOn(backgroundScheduler)
      .doOnSuccess { (mediaUploadDescriptors, _) ->
        mediaUploadDescriptors.forEach(mediaUploadService::delete)
      }
      .flatMap { (_, centreStoryIds) ->
        val deletionObservables =
          centreStoryIds.map { idCentreId ->
            api.centres
              .deleteStory(idCentreId.centre_id, idCentreId.id)
              .andThen(Single.just(Unit))
              .subscribeOn(backgroundScheduler)
              .observeOn(backgroundScheduler)
          }

        // RxJava 3 signals an error when Single.zip gets no sources, so an empty list completes
        // directly with Unit.
        if (deletionObservables.isEmpty()) {
          Single.just(Unit)
        } else {
          // The first failing remote deletion fails the whole Single, even though the local rows
          // were already deleted in the transaction.
          Single.zip(deletionObservables) {
            Unit
          }
        }
      }.catchErrorAsDataError()
  }

  /**
   * The result updates when either the pending list or, for a classroom, the room's children
   * change.
   */
  override fun pendingStoriesObservable(context: StoriesPreviewContext): Observable<List<StoryPreview>> =
    filterPendingStoriesObservable(
      context,
      rawPendingStoriesObservable,
      userId,
      database,
      backgroundScheduler
    )

  override fun pendingStoryDetailObservable(descriptor: StoryDescriptor): Observable<Optional<StoryDetail>> =
    rawPendingStoriesObservable.map(PendingStoryDetailFinder(descriptor))

  companion object {
    // startWith emits an empty list at once so subscribers get a value before the query resolves.
    // switchMap drops media resolution for an older row list as soon as a newer one arrives.
    fun pendingStoriesObservable(
      context: Context,
      activeUserId: String,
      database: Database,
      mediaUploadService: MediaUploadServiceInternal,
      gson: Gson,
      htmlParser: HtmlParser,
      scheduler: Scheduler
    ): Observable<List<RawPendingStoryInformation>> =

      database.dorroTiaSaveQueries
        .pendingStoryRequestInfo()
        .toObservable(scheduler)
        .mapToListAdapted<PendingStoryRequestInfo, PendingStoryRequestInfoParsed>(gson)
        // Resolves the media of every pending story and combines them into one list
        .switchMap(PendingStoriesCombiner(mediaUploadService, database, scheduler, context, activeUserId, htmlParser))
        .startWith(Observable.just(emptyList()))
  }
}

/**
 * Keeps the pending stories that belong in the given list. Drafts lists show stories saved without
 * submitting, split by whether the active user wrote them; every other list shows submitted stories,
 * of the context's children, classroom or centre.
 */
private fun filterPendingStoriesObservable(
  context: StoriesPreviewContext,
  rawPendingStoriesObservable: Observable<List<RawPendingStoryInformation>>,
  userId: String,
  database: Database,
  scheduler: Scheduler
): Observable<List<StoryPreview>> {
  // A story with no user, or whose user has no descriptor, counts as not own, so it lands in
  // SharedDrafts rather than Drafts.
  val isOwn: (RawPendingStoryInformation) -> Boolean = { it.detail.user?.userDescriptor()?.id == userId }
  // A classroom list follows that room's children as they change.
  val filterObservable: Observable<(RawPendingStoryInformation) -> Boolean> = when (context) {
    is StoriesPreviewContext.ClassroomMember -> when {
      // The order matters: a non-default child wins over the classroom. A default classroom falls
      // back to matching the centre, and only a real classroom queries its live child ids.
      !context.child.isAllDefault -> Observable.just { story -> story.isSubmit && context.child in story.children }
      context.classroom.isAllDefault -> Observable.just { story ->
        story.isSubmit && story.centreDescriptor?.id == context.classroom.centreId
      }
      else -> database.classroomChildQueries.childrenIdsInRoom(context.classroom.id)
        .toObservable(scheduler)
        .mapToList()
        .map { ids -> ids.map { ChildDescriptor(it) }.toSet() }
        .map { children -> { story -> story.isSubmit && story.children.any { it in children } } }
    }
    is StoriesPreviewContext.FamilyMember -> when (val children = context.children) {
      is FamilyMemberStoriesPreviewContext.All -> Observable.just { story -> story.isSubmit }
      is FamilyMemberStoriesPreviewContext.Some -> Observable.just { story ->
        story.isSubmit && story.children.any { it in children.children }
      }
    }
    StoriesPreviewContext.Drafts -> Observable.just { story -> !story.isSubmit && isOwn(story) }
    StoriesPreviewContext.SharedDrafts -> Observable.just { story -> !story.isSubmit && !isOwn(story) }
    StoriesPreviewContext.Pending -> Observable.just { story -> story.isSubmit }
  }
  // combineLatest waits for both sources. The raw stream starts with an empty list and most
  // filters are Observable.just, so the first emission comes at once; a classroom filter first
  // waits for its room query.
  return Observable.combineLatest(rawPendingStoriesObservable, filterObservable, ::Pair)
    .map { (stories, filter) -> stories.filter(filter).map { it.preview } }
}
