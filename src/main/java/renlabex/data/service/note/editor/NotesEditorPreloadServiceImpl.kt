/*
 * Prepares a started notes editor service in one of three modes: a new note, a new note pre-filled
 * with a classroom and child, or an edit of an existing note. onStart sets up a pipeline for the
 * chosen mode that waits for refresh(). On the background scheduler it then gets or writes an
 * editor row in the session database, builds and starts an editor from that row's descriptor, and
 * publishes it through notesEditorServiceRelay. Work is tracked by activityIndicator and errors go
 * into errorRelay. discard() removes the editor row, and onStop stops the editor and clears the
 * published state.
 */
package renlabex.data.service.note.editor

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import java.util.Optional
import note.data.NoteDetail
import renlabex.Database
import renlabex.data.api.entity.userRow
import renlabex.data.api.model.entity.User
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.LocalPersistenceError
import renlabex.data.service.PersistenceError
import renlabex.data.service.RenlabexUseCase
import renlabex.data.service.RenlabexUseCaseError
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor
import renlabex.data.service.note.editor.entity.EvmeMexRow
import renlabex.data.service.note.editor.entity.NoteDetailRequestInfo
import renlabex.data.service.note.editor.entity.evmeMexDescriptor
import renlabex.data.service.note.editor.entity.row
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.executeAsOneOrNullAdapted
import renlabex.utility.extension.isNotPresent
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.trackActivity
import timber.log.Timber

class NotesEditorPreloadServiceImpl(
    private val type: NoteEditorType,
    private val notesEditorServiceFactory: NotesEditorService.Factory,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), NotesEditorPreloadService {

  private val activityIndicator = ActivityIndicator()
  /**
   * Starts with an empty Optional, so it always holds a value, which is why value!! is used
   * throughout; all replacements happen under synchronized(this).
   */
  private val notesEditorServiceRelay = BehaviorRelay.createDefault(Optional.empty<NotesEditorService>())
  private val discardEvmeMexRelay = PublishRelay.create<Unit>()

  private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
  /**
   * Nothing is created or loaded until refresh() pushes into this relay at least once after
   * onStart.
   */
  private val resolveEvmeMexRelay = PublishRelay.create<Unit>()

  private val sessionObservable: Observable<EducationSession> =
      sessionService.activeEducationSessionObservable.filterNull()

  override val workingObservable: Observable<Boolean> = activityIndicator.asObservable()

  override val errorObservable: Observable<Optional<DataError>> = errorRelay

  /**
   * replay(1).refCount() shares one upstream subscription, and filterNull hides the empty state,
   * so subscribers never see the clearing done in onStop.
   */
  override val editorServiceObservable: Observable<NotesEditorService> =
      notesEditorServiceRelay.replay(1).refCount().filterNull()

  override fun onStart() {
    when (type) {
      NoteEditorType.Create -> create()
      is NoteEditorType.ContextualCreate -> contextualCreate(
          type.classroomDescriptor,
          type.childDescriptor
      )
      is NoteEditorType.Edit -> edit(type.noteDescriptor)
    }
    // Each discard reads the current editor and the active session once through take(1); switchMap
    // drops a pending discard if a new one arrives first.
    discardEvmeMexRelay.switchMap {
      Observable.combineLatest(
          notesEditorServiceRelay,
          sessionObservable,
          BiFunction<Optional<NotesEditorService>, EducationSession, Pair<EvmeMexDescriptor?, EducationSession>> { evmeMexService, session ->
            evmeMexService.unwrap()?.evmeMexDescriptor to session
          })
          .take(1)
    }
        .subscribe { (descriptor, session) ->
          // Without a running editor, an edited note may still have a stored editor row
          val localDescriptor = descriptor ?: run {
            // In the create modes, no editor means no row exists yet, so there is nothing to
            // discard.
            if (type !is NoteEditorType.Edit) {
              return@subscribe
            }
            try {
              // A failed read is logged and treated as no row, so the discard ends quietly.
              EvmeMexDescriptor.row(session.database, type.noteDescriptor)
            } catch (error: Exception) {
              Timber.e(error, "Database error trying to read editor note descriptor row")
              null
            }
          }

          if (localDescriptor != null) {
            // Pending saves are cancelled before the row is deleted, and a failed delete is only
            // logged, so discard never pushes into errorRelay.
            session.notesSaveService.cancel(localDescriptor)

            try {
              session.database.transaction {
                session.database.evmeMexQueries.delete(localDescriptor.id)
              }
            } catch (error: Exception) {
              Timber.e("Failed to delete note on discard ${DataError.fromThrowable(error)}")
            }
          }
        }
        .autoDispose(this)
  }

  override fun onStop() {
    synchronized(this) {
      // Holds the same lock as the resolve subscribers, so stopping and clearing cannot interleave
      // with installing a new editor.
      notesEditorServiceRelay.value!!.unwrap()?.stop()

      notesEditorServiceRelay.accept(Optional.empty())
    }

    // Clears any error so the next start begins with an empty error state.
    errorRelay.accept(Optional.empty())
  }

  override fun discard() {
    discardEvmeMexRelay.accept(Unit)
  }

  override fun refresh() {
    resolveEvmeMexRelay.accept(Unit)
  }

  /**
   * The returned editor is already started, so the caller must stop whichever editor it replaces.
   */
  private fun resolveNoteEditor(evmeMexDescriptor: EvmeMexDescriptor): NotesEditorService =
      notesEditorServiceFactory.create(evmeMexDescriptor).apply { start() }

  /**
   * This getter builds a new observable on each access, so commonCreate reads it once into a
   * local.
   */
  private val createSeedObservable: Observable<Triple<Database, CentreDescriptor, User>>
    get() = Observable.combineLatest(
        sessionObservable.map { it.database },
        sessionObservable.switchMap { it.userObservable }.filterNull(),
        sessionObservable.switchMap { session ->
          session.activeCentreInformationServiceObservable
              .map { it.map { centreInformationService -> centreInformationService.centreDescriptor } }
              .flatMap {
                // Having no active centre errors the seed stream with NoCentresAttached instead of
                // waiting for a centre.
                if (!it.isPresent) {
                  Observable.error(RenlabexUseCaseError(RenlabexUseCase.NoCentresAttached))
                } else {
                  Observable.just(it.get())
                }
              }
        },
        Function3 { database: Database, user: User, centre: CentreDescriptor ->
          Triple(database, centre, user)
        }
    ).take(1)

  private fun create() {
    commonCreate()
  }

  private fun contextualCreate(
    classroomDescriptor: ClassroomDescriptor,
    childDescriptor: ChildDescriptor
  ) {
    // A descriptor where isAllDefault holds counts as absent. For example, an all-default child
    // descriptor gives childId = null, just like plain create().
    commonCreate(
        preferredRoomId = classroomDescriptor.takeUnless(ClassroomDescriptor::isAllDefault)?.id,
        childId = childDescriptor.takeUnless(ChildDescriptor::isAllDefault)?.id
    )
  }

  private fun commonCreate(
    preferredRoomId: String? = null,
    childId: String? = null
  ) {
    val createSeedObservable = createSeedObservable

    // The doOnNext clears the previous error before each attempt. Because of take(1) after
    // switchMap, later refresh() calls do nothing once a descriptor has been produced.
    resolveEvmeMexRelay
        .filterNoActivity(activityIndicator)
        .doOnNext { errorRelay.accept(Optional.empty()) }
        .switchMap {
          // Skips creation when an editor is already published, so a repeat seed emission does not
          // add a second row.
          createSeedObservable
              .filter { notesEditorServiceRelay.value!!.isNotPresent() }
              .observeOn(backgroundScheduler)
              .map { (database, currentCentre, user) ->
                val evmeMex = EvmeMexRow.generateNew(
                    userId = user.id,
                    centreId = currentCentre.id,
                    childId = childId,
                    preferredRoomId = preferredRoomId
                )

                // The user row and the new editor row go in one transaction, so both are written
                // or neither is.
                database.transactionWithResult<EvmeMexDescriptor> {
                  database.userQueries.insert(user.userRow)
                  database.evmeMexQueries.insert(evmeMex)

                  EvmeMexDescriptor(
                      id = evmeMex.id,
                      noteId = evmeMex.note_id
                  )
                }
              }
              .trackActivity(activityIndicator)
              .catchDataErrorOptionalInto(errorRelay)
        }
        .take(1)
        .subscribe {
          // The new editor is created and started before the old one is stopped. Stopping and
          // replacing happen under the lock that onStop also uses.
          synchronized(this) {
            val notesEditorService = resolveNoteEditor(it)

            notesEditorServiceRelay.value!!.unwrap()?.stop()
            notesEditorServiceRelay.accept(notesEditorService.toOptional())
          }
        }
        .autoDispose(this)
  }

  /**
   * Resolution tries three sources in turn: an existing editor row for the note, then a copy of
   * the locally stored note detail, then a fetch from the API that is saved and copied again.
   */
  private fun edit(note: NoteDescriptor) {
    // Copies the stored note detail into a new editor note row
    val copyNoteClosure: Database.() -> EvmeMexDescriptor? = {
      noteQueries.noteDetail(note.id)
          .executeAsOneOrNullAdapted<NoteDetail, NoteDetailRequestInfo>()
          ?.let { EvmeMexRow.generateExisting(it.note) }
          ?.also { evmeMexQueries.insert(it) }
          ?.run { evmeMexDescriptor }
    }

    resolveEvmeMexRelay
        .filterNoActivity(activityIndicator)
        .doOnNext { errorRelay.accept(Optional.empty()) }
        .switchMap {
          sessionObservable
              .take(1)
              .filter { synchronized(this) { notesEditorServiceRelay.value!!.isNotPresent() } }
              .observeOn(backgroundScheduler)
              .switchMapSingle { session ->
                val evmeMex = session.database.transactionWithResult {
                  EvmeMexDescriptor.row(session.database, note)
                      ?: copyNoteClosure(session.database)
                }

                // Cancels pending saves for a local descriptor before it is handed to a new
                // editor. A null result falls through to the API fetch.
                evmeMex?.also { evmeMexDescriptor ->
                  session.notesSaveService.cancel(evmeMexDescriptor)
                }?.let {
                  Single.just(it)
                } ?: run {
                  session.api.notes.show(note.id)
                      .subscribeOn(backgroundScheduler)
                      .observeOn(backgroundScheduler)
                      .map { noteResponse ->
                        val databaseStructures = noteResponse.databaseStructures()
                        // Trimming the note tables, saving the fetched structures and copying them
                        // happen in one transaction.
                        session.database.transactionWithResult<EvmeMexDescriptor> {
                          session.database.noteQueries.trim()
                          databaseStructures.save(session.database)

                          // If the freshly saved note still cannot be copied, the attempt fails
                          // with a Storage persistence error.
                          copyNoteClosure(session.database) ?: throw PersistenceError(
                              error = LocalPersistenceError.Storage
                          )
                        }
                      }
                }
              }
              .trackActivity(activityIndicator)
              .catchDataErrorOptionalInto(errorRelay)
        }
        .take(1)
        .subscribe {
          // This uses the same replace sequence as commonCreate: build and start the new editor,
          // stop any previous one, then publish.
          synchronized(this) {
            val notesEditorService = resolveNoteEditor(it)

            notesEditorServiceRelay.value!!.unwrap()?.stop()
            notesEditorServiceRelay.accept(notesEditorService.toOptional())
          }
        }
        .autoDispose(this)
  }
}
