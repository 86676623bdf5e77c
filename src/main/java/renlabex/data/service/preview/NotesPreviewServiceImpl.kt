/*
 * Fetches notes page by page from the API for one NotesPreviewContext, writes them to the local
 * database, and republishes the database previews with the session's pending saves placed first.
 * The scope follows the context's isAllDefault flags: centre when classroom and child are both
 * default, classroom when only the child is, otherwise the child; endpoint, maxInsertionIndex,
 * trimForFirstPage and join branch identically. Public methods just push onto relays, and the
 * pipelines built in onStart fetch, store the next-page token and save rows in a transaction,
 * while the database query feeds notesRelay. onStop resets the token, errors, refresh time and
 * previews.
 */
package renlabex.data.service.preview

import child.data.Child as ChildRow
import io.reactivex.rxjava3.core.Observable
import note.data.NoteCentre
import note.data.NoteChild
import note.data.NoteClassroom
import renlabex.Database
import renlabex.data.api.entity.Note
import renlabex.data.api.entity.NotesResponse
import renlabex.data.api.entity.childRow
import renlabex.data.api.entity.userRow
import renlabex.data.api.util.Api
import renlabex.data.persistence.database.entity.DatabaseSavable
import renlabex.data.persistence.database.entity.NoteRowContext
import renlabex.data.persistence.database.entity.generateNoteSavable
import renlabex.data.service.feature.centre.isAllDefault
import user.data.User as UserRow
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Date
import java.util.Optional
import org.joda.time.DateTime
import renlabex.data.service.DataError
import renlabex.data.service.ReferenceCountedSessionScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor
import renlabex.data.service.note.editor.entity.evmeMexDescriptor
import renlabex.data.service.note.editor.entity.row
import renlabex.data.service.note.entity.NotesShowQueryInterface
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.rx.trackActivity
import renlabex.utility.extension.toOptional

/**
 * Picks the notes index call for the context's scope: centre notes, classroom notes, or a child's
 * notes through api.children. A null nextPageToken requests the first page.
 */
internal fun NotesPreviewContext.endpoint(
  api: Api,
  nextPageToken: String? = null,
): Observable<NotesResponse> {
  return when {
    child.isAllDefault && classroom.isAllDefault -> api.centres.notesIndex(
      classroom.centreId,
      nextPageToken,
    )
    child.isAllDefault -> api.centres.notesClassroomIndex(
      classroom.centreId,
      classroom.id,
      nextPageToken,
    )
    else -> api.children.notesIndex(child.id, nextPageToken)
  }
}

/**
 * Highest insertion index stored in this scope's link table; the next-page writer adds one to it
 * so appended notes sort after the stored ones.
 */
internal fun NotesPreviewContext.maxInsertionIndex(database: Database): Long {
  return when {
    child.isAllDefault && classroom.isAllDefault -> database.noteCentreQueries.maxInsertionIndex()
    child.isAllDefault -> database.noteClassroomQueries.maxInsertionIndex()
    else -> database.noteChildQueries.maxInsertionIndex()
  }.executeAsOne()
}

/**
 * Runs the scope's trim query keyed by centre, classroom or child id; only called inside the
 * first-page transaction, before the save.
 */
internal fun NotesPreviewContext.trimForFirstPage(database: Database) {
  when {
    child.isAllDefault && classroom.isAllDefault -> database.noteCentreQueries.trimForFirstPage(
      classroom.centreId,
    )
    child.isAllDefault -> database.noteClassroomQueries.trimForFirstPage(classroom.id)
    else -> database.noteChildQueries.trimForFirstPage(child.id)
  }
}

/**
 * Builds a deferred insert linking a note to this scope's parent at insertionIndex; nothing
 * touches the database until the DatabaseSavable is run.
 */
private fun NotesPreviewContext.join(note: Note, insertionIndex: Long): DatabaseSavable {
  return when {
    child.isAllDefault && classroom.isAllDefault -> {
      DatabaseSavable { database ->
        database.noteCentreQueries.insert(
          NoteCentre(
            note.id,
            classroom.centreId,
            insertionIndex,
          ),
        )
      }
    }
    child.isAllDefault -> {
      DatabaseSavable { database ->
        database.noteClassroomQueries.insert(
          NoteClassroom(
            note.id,
            classroom.id,
            insertionIndex,
          ),
        )
      }
    }
    else -> {
      DatabaseSavable { database ->
        database.noteChildQueries.insert(
          NoteChild(
            note.id,
            child.id,
            insertionIndex,
          ),
        )
      }
    }
  }
}

/**
 * Converts one API page into rows to save. Each link index is the note's position in the page plus
 * insertionOffset, which is null for a first page: three notes get 0, 1 and 2, or 20, 21 and 22
 * with offset 20.
 */
internal fun NotesResponse.databaseStructures(
  context: NotesPreviewContext,
  insertionOffset: Long? = null,
): NotesResponse.DatabaseStructures {
  val noteRows = mutableListOf<DatabaseSavable>()
  // Sets, so equal child and user rows repeated across notes in the page are kept once.
  val childRows = mutableSetOf<ChildRow>()
  val userRows = mutableSetOf<UserRow>()
  val noteChildRows = mutableListOf<NoteChild>()
  val noteParentSavables = mutableListOf<DatabaseSavable>()
  notes.forEachIndexed { index, note ->
    val noteIndex = index + (insertionOffset ?: 0L)
    noteRows.add(NoteRowContext.Index.generateNoteSavable(note))
    userRows.add(note.user.userRow)
    note.child?.let { child ->
      childRows.add(child.childRow)
      // Every note naming a child also gets a NoteChild link with a null index, whatever the
      // context's scope; only the link from join carries an ordering index.
      noteChildRows.add(NoteChild(note.id, child.id, null))
    }
    noteParentSavables.add(context.join(note, noteIndex))
  }

  return NotesResponse.DatabaseStructures(
    noteRows,
    userRows,
    childRows.toList(),
    noteChildRows,
    noteParentSavables,
  )
}

class NotesPreviewServiceImpl(private val context: NotesPreviewContext,
                              sessionService: SessionService,
                              private val backgroundScheduler: Scheduler)
    : ReferenceCountedSessionScopedService(sessionService), NotesPreviewService {

    private val staleContentTTL = 3 // minutes

    /** Store a date with older value so refresh is triggered on first access. */
    private var timeOfLastRefresh = Date(0)

    /**
     * Busy during a first-page fetch; it holds back both first- and next-page requests.
     */
    private val firstPageWorkingActivityIndicator = ActivityIndicator()
    private val nextPageWorkingActivityIndicator = ActivityIndicator()
    /**
     * Token from the latest response; empty means no further pages and next-page requests are
     * dropped.
     */
    private val nextPageTokenRelay = BehaviorRelay.createDefault<Optional<String>>(Optional.empty())
    private val firstPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    /**
     * Cleared whenever a next-page request passes the activity check, even one then dropped for
     * lack of a token.
     */
    private val nextPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    private val notesRelay = BehaviorRelay.createDefault(ServiceValues.empty<NoteDescriptor, NotePreview>())
    private val requestFirstPageRelay = PublishRelay.create<Unit>()
    private val requestNextPageRelay = PublishRelay.create<Unit>()
    private val requestRetryErrorNoteRelay = PublishRelay.create<NoteDescriptor>()

    private val sessionObservable = sessionService.activeEducationSessionObservable
    override val errorObservable: Observable<Optional<DataError>> = firstPageErrorRelay
    override val workingObservable: Observable<Boolean> = firstPageWorkingActivityIndicator.asObservable()
    override val nextPageErrorObservable: Observable<Optional<DataError>> = nextPageErrorRelay
    override val nextPageWorkingObservable: Observable<Boolean> = nextPageWorkingActivityIndicator.asObservable()
    override val hasNextPageObservable: Observable<Boolean> = nextPageTokenRelay.map(Optional<*>::isPresent)
    override val itemCountObservable: Observable<Int> = notesRelay.map(ServiceValues<*, *>::count).distinctUntilChanged()
    override val previewsObservable: Observable<DiffedResult<NoteDescriptor>> = notesRelay.scanDiffDescriptors()

    init {
        startSessionScoped()
    }

    override fun onStart() {
        // take(1) resolves the database or API of the first non-null session after subscription
        // and then completes, so each fetch binds to one session.
        val databaseObservable = sessionObservable.filterNull().map(EducationSession::database).take(1)
        val apiObservable = sessionObservable.filterNull().map(EducationSession::api).take(1)

        // switchMap drops the query on a previous session's database when the session changes.
        val databasePreviews = sessionObservable.filterNull()
                .switchMap { session -> NotesShowQueryInterface.previews(context, session.database, backgroundScheduler) }

        // With no session the pending list is empty; otherwise it comes from the session's
        // notesSaveService for this context.
        val pendingPreviews = sessionObservable.switchMap { session ->
                    if (!session.isPresent) {
                        Observable.just(emptyList<NotePreview>())
                    } else {
                        session.get().notesSaveService.pendingNotesObservable(context)
                    }
                }

        // roll up the pending saves and the database
        Observable.combineLatest(pendingPreviews, databasePreviews,
                BiFunction { pending: List<NotePreview>, real: List<NotePreview> -> pending + real })
                .map { previews -> ServiceValues(previews, NotePreview::noteDescriptor) }
                .subscribe(notesRelay)
                .autoDispose(this)

        // request the first page
        requestFirstPageRelay
                .filterNoActivity(firstPageWorkingActivityIndicator)
                .doOnNext {
                    // A new first page restarts pagination, so both error relays are cleared
                    // first.
                    firstPageErrorRelay.accept(Optional.empty())
                    nextPageErrorRelay.accept(Optional.empty())
                }
                .switchMap {
                    // Inside the outer switchMap a newer refresh disposes this chain; the call
                    // runs and is observed on backgroundScheduler, so the database writes after it
                    // run there too.
                    apiObservable.switchMap { api ->
                        context.endpoint(api)
                                .subscribeOn(backgroundScheduler)
                                .observeOn(backgroundScheduler)
                    }
                            .doOnNext { nextPageTokenRelay.accept(it.nextPageToken.toOptional()) }
                            .flatMap { response -> databaseObservable.map { Pair(it, response) } }
                            .map { (database, response) ->
                                val databaseStructures = response.databaseStructures(context)
                                // Both trims and the save share one transaction and are committed
                                // together; each value reaching the subscriber below afterwards
                                // stamps timeOfLastRefresh.
                                return@map database.transaction {
                                    context.trimForFirstPage(database)
                                    database.noteQueries.trim()
                                    databaseStructures.save(database)
                                }
                            }
                            .trackActivity(activityIndicator = firstPageWorkingActivityIndicator)
                            .catchDataErrorOptionalInto(firstPageErrorRelay)
                }
                .subscribe { timeOfLastRefresh = Date() }
                .autoDispose(this)

        // request the next page
        requestNextPageRelay
                .filterNoActivity(nextPageWorkingActivityIndicator, firstPageWorkingActivityIndicator)
                .doOnNext { nextPageErrorRelay.accept(Optional.empty()) }
                .filter { nextPageTokenRelay.value?.isPresent ?: false }
                .switchMap {
                    // The current token is read once with take(1); if it is empty nothing is
                    // fetched, and switchMap { it } subscribes to the endpoint Observable built by
                    // map.
                    apiObservable
                            .switchMap { api ->
                                nextPageTokenRelay.take(1).filterNull().map {
                                    // Each response's nextPageToken, or empty when null, replaces
                                    // the stored token, so the last page turns
                                    // hasNextPageObservable false.
                                    context.endpoint(api = api, nextPageToken = it)
                                            .subscribeOn(backgroundScheduler)
                                            .observeOn(backgroundScheduler)
                                }
                            }.switchMap { it }
                            .doOnNext { nextPageTokenRelay.accept(it.nextPageToken.toOptional()) }
                            .flatMap { response -> databaseObservable.map { Pair(it, response) } }
                            .map { (database, response) ->
                                return@map database.transaction {
                                    // Read inside the transaction so the offset matches the rows
                                    // this page is appended to.
                                    val maxIndex = context.maxInsertionIndex(database)
                                    // With stored indices up to 19 and a page of five notes, the
                                    // new links get 20 to 24.
                                    response.databaseStructures(context, insertionOffset = maxIndex + 1).save(database)
                                }
                            }
                            .trackActivity(activityIndicator = nextPageWorkingActivityIndicator)
                            .catchDataErrorOptionalInto(nextPageErrorRelay)
                }
                .subscribe()
                .autoDispose(this)

        // retry request
        requestRetryErrorNoteRelay
                .flatMap { descriptor ->
                    val evmeMexDescriptor = descriptor.evmeMexDescriptor
                    // flatMap, unlike the paging switchMaps, lets several retries proceed at once;
                    // a descriptor already carrying an EvmeMexDescriptor skips the database.
                    if (evmeMexDescriptor != null) {
                        Observable.just(evmeMexDescriptor.toOptional())
                    } else {
                        // Otherwise EvmeMexDescriptor.row looks it up; a null result is dropped by
                        // filterNull below, and the rest go to the current session's
                        // notesSaveService.retry.
                        databaseObservable
                                .take(1)
                                .map { EvmeMexDescriptor.row(it, descriptor).toOptional() }
                    }
                }
                .filterNull()
                .flatMap { note -> sessionObservable.take(1).filterNull().map { Pair(it.notesSaveService, note) } }
                .subscribe { (notesSaveService, note) -> notesSaveService.retry(note) }
                .autoDispose(this)
    }

    /**
     * Returns to the state of a never-started service, so the next start shows no previews and
     * refreshIfStale fetches.
     */
    override fun onStop() {
        nextPageTokenRelay.accept(Optional.empty())
        firstPageErrorRelay.accept(Optional.empty())
        nextPageErrorRelay.accept(Optional.empty())
        timeOfLastRefresh = Date(0)
        notesRelay.accept(ServiceValues.empty())
    }

    /**
     * Emits on every notesRelay update containing the descriptor, repeating unchanged previews;
     * while it is absent nothing is emitted and the stream does not complete.
     */
    override fun notePreviewObservable(descriptor: NoteDescriptor): Observable<NotePreview> {
        return notesRelay.map { it.map[descriptor].toOptional() }.filterNull()
    }

    override fun previewObservable(descriptor: NoteDescriptor): Observable<ContentPreview> {
        return notePreviewObservable(descriptor).map { it as ContentPreview }
    }

    override fun refresh() {
        requestFirstPageRelay.accept(Unit)
    }

    /**
     * The check is inclusive: a refresh two minutes ago is skipped, three or more minutes ago
     * refetches, and the epoch start value always refetches.
     */
    override fun refreshIfStale() {
        val threeMinutesAgo = DateTime.now().minusMinutes(staleContentTTL).toDate()
        if (timeOfLastRefresh <= threeMinutesAgo) {
            refresh()
        }
    }

    override fun requestNextPage() {
        requestNextPageRelay.accept(Unit)
    }

    override fun retryErrorNote(descriptor: NoteDescriptor) {
        requestRetryErrorNoteRelay.accept(descriptor)
    }
}
