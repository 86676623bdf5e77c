/*
 * Keeps one background worker for each story whose author change is recorded in the database, and
 * turns save, retry and cancel requests into database writes. start sets up three pipelines. The
 * first diffs a descriptor query so that a StoryAuthorUpdate is built and started for each added
 * descriptor and stopped for each removed one. The second upserts a Save row for save and retry
 * requests, and for rows that were errored at startup. The third trims and deletes rows on cancel.
 * Requests sent before start, or after stop, reach no subscriber and are lost.
 */
package renlabex.data.service.storieseducator.save

import app.cash.sqldelight.rx3.asObservable
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import story.data.PendingStoryAuthorUpdateRequestInfo
import story.data.StoryAuthorSave
import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.persistence.database.entity.StoryAuthorSaveStatus
import renlabex.data.service.LocalPersistenceError
import renlabex.data.service.PersistenceError
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.scanDiff
import timber.log.Timber

class StoriesEducatorChangeAuthorSaveServiceImpl(
	private val database: Database,
	private val api: Api,
	private val userId: String,
	private val gson: Gson,
	private val backgroundScheduler: Scheduler,
) :
	StoriesEducatorChangeAuthorSaveService {

	private val disposable = CompositeDisposable()
	/**
	 * Holds the live workers. Its empty default means the value!! in stop never sees null.
	 */
	private val storyAuthorUpdateRelay = BehaviorRelay.createDefault<List<StoryAuthorUpdate>>(emptyList())

	private val requestSaveRelay = PublishRelay.create<StoryDescriptor>()
	private val requestRetryRelay = PublishRelay.create<StoryDescriptor>()
	private val requestCancelRelay = PublishRelay.create<StoryDescriptor>()

	/**
	 * replayingShare lets all subscribers share one query subscription, and each new subscriber
	 * gets the latest list straight away.
	 */
	override val pendingRequestInfoObservable: Observable<List<StoryUpdateStatusInformation>> =
		pendingRequestInfoObservable(database, gson, backgroundScheduler)
			.replayingShare()

	companion object {
		fun pendingRequestInfoObservable(
			database: Database,
			gson: Gson,
			scheduler: Scheduler
		): Observable<List<StoryUpdateStatusInformation>> {

			return database
				.storyAuthorSaveQueries
				.pendingStoryAuthorUpdateRequestInfo()
				.asObservable(scheduler)
				.mapToListAdapted<PendingStoryAuthorUpdateRequestInfo, PendingStoryAuthorUpdateRequestInfoParsed>(gson)
				.map { informationList ->
					informationList.map { information ->

						val statusInformationStatus: StoryUpdateStatus =
							when (information.saveStatus) {
								// Each stored status maps to the matching UI status, always in the
								// ChangeEditor context.
								StoryAuthorSaveStatus.Save -> StoryUpdateStatus.Saving(StoryUpdateSaveContext.ChangeEditor)
								StoryAuthorSaveStatus.Complete -> StoryUpdateStatus.Completed(StoryUpdateSaveContext.ChangeEditor)
								StoryAuthorSaveStatus.Error -> StoryUpdateStatus.Error(StoryUpdateSaveContext.ChangeEditor)
								// A Cancel row makes map throw, which ends this shared stream with
								// an error for every subscriber.
								StoryAuthorSaveStatus.Cancel -> throw IllegalArgumentException("Unexpected cancel case")
							}

						StoryUpdateStatusInformation(
							storyId = information.storyId,
							updateStatus = statusInformationStatus
						)
					}
				}

				// Emit an empty list first so subscribers don't wait for the query
				.startWith(Observable.just(emptyList()))
		}
	}

	override fun start() {
		database
			.storyAuthorSaveQueries
			.descriptorsWhenUpdateSharedWith()
			.asObservable(backgroundScheduler)
			.mapToListAdapted<String, StoryDescriptor>()
			.scanDiff()
			.applyDiffToList(
				constructor = { descriptor ->
					StoryAuthorUpdate(
						storyDescriptor = descriptor,
						database = database,
						userId = userId,
						api = api,
						gson = gson,
						scheduler = backgroundScheduler
					).apply { start() }
				},
				destructor = { storyAuthorUpdate ->
					storyAuthorUpdate.stop()
				}
			)
			.subscribe(storyAuthorUpdateRelay)
			.disposedBy(disposable)

		// Errored saves are retried once when the service starts
		database
			.storyAuthorSaveQueries
			.descriptorsWhenUpdateSharedWithErrord()
			.asObservable(backgroundScheduler)
			.mapToListAdapted<String, StoryDescriptor>()
			.take(1)
			.flatMap { list -> Observable.fromIterable(list) }
			.let { sources -> Observable.merge(requestSaveRelay, requestRetryRelay, sources) }
			.observeOn(backgroundScheduler)
			.subscribe { storyDescriptor ->
				synchronized(this) {
					// The read and the upsert run in one transaction, so the Cancel check applies
					// to the same row that gets written.
					try {
						database.transaction {
							val currentValue = database
								.storyAuthorSaveQueries
								.row(storyDescriptor.id)
								.executeAsOneOrNull()

							// A cancelled row is never turned back into Save. The throw rolls back
							// the transaction and is only logged, so the request is dropped. A
							// missing row passes this check and is created with a null
							// saved_story.
							if (currentValue?.status == StoryAuthorSaveStatus.Cancel) {
								throw PersistenceError(LocalPersistenceError.ConcurrentAccess)
							}

							// Carries over any story that was already saved, so a retry keeps
							// earlier progress.
							database
								.storyAuthorSaveQueries
								.upsert(
									StoryAuthorSave(
										id = storyDescriptor.id,
										status = StoryAuthorSaveStatus.Save,
										saved_story = currentValue?.saved_story
									)
								)
						}
					} catch (e: Exception) {
						// Catching here keeps this subscription alive for later save and retry
						// requests.
						Timber.e(
							e, "Failed to request save on (${storyDescriptor.id})"
						)
					}
				}
			}
			.disposedBy(disposable)

		requestCancelRelay
			.observeOn(backgroundScheduler)
			.subscribe { storyDescriptor ->
				try {
					// trim and delete share one transaction, so a failure leaves both tables
					// unchanged.
					database.transaction {
						database
							.storyAuthorQueries
							.trim(storyDescriptor.id)

						database
							.storyAuthorSaveQueries
							.delete(storyDescriptor.id)
					}
				} catch (t: Throwable) {
					Timber.e(
						t,
						"Failed to cancel story author update (id: ${storyDescriptor.id})"
					)
				}
			}
			.disposedBy(disposable)
	}

	override fun stop() {
		// Once disposed, a CompositeDisposable disposes anything added to it later, so calling
		// start after stop wires nothing.
		disposable.dispose()
		// Stops every worker that is still tracked and resets the list, so stopped workers are not
		// kept.
		storyAuthorUpdateRelay.value!!.forEach { storyAuthorUpdate ->
			storyAuthorUpdate.stop()
		}
		storyAuthorUpdateRelay.accept(emptyList())
	}

	override fun save(storyDescriptor: StoryDescriptor) {
		// PublishRelay drops the value unless start has subscribed.
		requestSaveRelay.accept(storyDescriptor)
	}

	override fun cancel(storyDescriptor: StoryDescriptor) {
		requestCancelRelay.accept(storyDescriptor)
	}

	override fun retry(storyDescriptor: StoryDescriptor) {
		requestRetryRelay.accept(storyDescriptor)
	}
}
