/*
 * Prepares a DorroTia draft row in the local database and runs a story editor service on it, for
 * creating a story, creating one tied to a classroom and child, or editing an existing one. The
 * current editor is kept in a behavior relay, and every swap of it is done under
 * synchronized(this): the new editor is started, the old one stopped, then the relay is updated.
 * onStart wires chains driven by publish relays: refresh starts draft preparation, apply replaces
 * the draft with a template's copy, and discard deletes it. Requests sent before onStart has
 * subscribed are lost. Preparation errors go to a resettable error state and template errors to
 * their own stream.
 */
package renlabex.data.service.story.editor

import app.cash.sqldelight.rx3.asObservable
import com.google.gson.Gson
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import dorroTia.data.DorroTia
import dorroTia.data.DorroTiaChild
import dorroTia.data.DorroTiaValvoLia
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import java.util.Optional
import renlabex.Database
import renlabex.data.api.entity.databaseStructures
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
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.service.story.editor.entity.DorroTiaRow
import renlabex.data.service.story.editor.entity.dorroTiaDescriptor
import renlabex.data.service.story.editor.entity.row
import renlabex.data.service.story.editor.entity.templates.StoryTemplateDescriptor
import renlabex.data.service.story.editor.save.generateLookups
import renlabex.data.service.story.entity.StoryDetailRequestInfo
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.executeAsOneOrNullAdapted
import renlabex.utility.extension.isNotPresent
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorInto
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.trackActivity
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import story.data.StoryDetail
import timber.log.Timber

/**
 * The type decides which preparation chain onStart builds. The factory makes one editor per draft
 * descriptor, and database and network work runs on backgroundScheduler.
 */
class StoriesEditorPreloadServiceImpl(
    private val type: StoryEditorType,
    private val storiesEditorServiceFactory: StoriesEditorService.Factory,
    private val sessionService: SessionService,
    private val gson: Gson,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), StoriesEditorPreloadService {

    /**
     * Wraps the preparation and template chains through trackActivity, and workingObservable
     * exposes it; the refresh chains also pass their triggers through filterNoActivity with this
     * same indicator.
     */
    private val activityIndicator = ActivityIndicator()

    /**
     * Holds the running editor or empty. createDefault guarantees a value from the start, which
     * the value!! reads throughout rely on; onStop puts it back to empty.
     */
    private val storiesEditorServiceRelay: BehaviorRelay<Optional<StoriesEditorService>> = BehaviorRelay.createDefault(Optional.empty())

    private val discardDorroTiaRelay = PublishRelay.create<Unit>()

    /**
     * Holds the last preparation error or empty. It is cleared on each refresh trigger and on
     * onStop, and as a behavior relay it gives new subscribers the current state.
     */
    private val errorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())

    private val resolveDorroTiaRelay = PublishRelay.create<Unit>()

    private val applyTemplateRelay = PublishRelay.create<StoryTemplateDescriptor>()

    /**
     * Kept apart from errorRelay, so a failed template copy does not overwrite the draft
     * preparation's error state.
     */
    private val applyTemplateErrorRelay = PublishRelay.create<DataError>()

    /**
     * Chains built on this wait until a session is present, because the empty state is filtered
     * out.
     */
    private val sessionObservable = sessionService.activeEducationSessionObservable.filterNull()

    override val workingObservable: Observable<Boolean> = activityIndicator.asObservable()

    override val errorObservable: Observable<Optional<DataError>> = errorRelay

    override val applyTemplateErrorObservable: Observable<DataError> = applyTemplateErrorRelay

    /**
     * The replay gives late subscribers the current state, the empty one included, and is dropped
     * once no one listens, so a stopped editor is never replayed; filterNull hides the empty state.
     */
    override val editorServiceObservable = storiesEditorServiceRelay.replay(1).refCount().filterNull()

    /**
     * The type-specific preparation chain is wired first, then the template and discard chains,
     * and each is bound to this service through autoDispose.
     */
    override fun onStart() {

        when(type) {
            // Nothing is created here yet: each branch only subscribes to resolveDorroTiaRelay, so
            // a draft appears once refresh is called.
            StoryEditorType.Create -> { create() }
            is StoryEditorType.ContextualCreate -> { contextualCreate(type.classroomDescriptor, type.childDescriptor) }
            is StoryEditorType.Edit -> { edit(type.storyDescriptor) }
        }

        // The first switchMap snapshots the running editor's descriptor once. With no editor
        // running, filterNull drops the request, and a newer template request replaces one still
        // in flight through switchMap.
        applyTemplateRelay
            .switchMap { descriptor -> storiesEditorServiceRelay.take(1)
                .filterNull()
                .map { descriptor to it.dorroTiaDescriptor }
            }
            .switchMap { (templateDescriptor, storyDescriptor) -> apply(templateDescriptor, storyDescriptor)
                .subscribeOn(backgroundScheduler)
                .trackActivity(activityIndicator)
                // A failed copy leaves the draft's row as it was, so the editor stopped for it
                // starts again; one still running is left as it is.
                .doOnError { synchronized(this) { storiesEditorServiceRelay.value!!.unwrap()?.start() } }
                .catchDataErrorInto(applyTemplateErrorRelay)
            }
            .subscribe { dorroTiaDescriptor ->
                synchronized(this) {
                    // The new editor is started and replaces the old one, already stopped before
                    // the template's copy. The lock keeps onStop and the other start paths from
                    // interleaving with this swap.
                    val newEditor = resolveStoryEditor(dorroTiaDescriptor)
                    storiesEditorServiceRelay.value!!.unwrap()?.stop()
                    storiesEditorServiceRelay.accept(newEditor.toOptional())
                }
            }
            .autoDispose(this)

        // combineLatest waits for a session, since the editor relay always has a value, and
        // take(1) snapshots the pair once per discard call.
        discardDorroTiaRelay
            .switchMap {
                // For example, with an editor running on draft D, the pair is (D, session); with
                // no editor it is (null, session), and the fallback below decides.
                Observable.combineLatest(storiesEditorServiceRelay, sessionObservable, BiFunction { optional: Optional<StoriesEditorService>, session: EducationSession ->
                    optional.unwrap()?.dorroTiaDescriptor to session
                }).take(1)
            }
            .subscribe { (descriptor, session) ->
                //if the editor service is running, we use it
                val dorroTiaDescriptor = descriptor ?: when(type) { //if not, then for edit, we read it from db
                    is StoryEditorType.Edit -> try {
                        // For Edit, the draft may exist without a running editor, so it is looked
                        // up by the story's descriptor; a read failure is logged and treated as
                        // not found.
                        DorroTiaDescriptor.row(session.database, type.storyDescriptor)
                    } catch(exception: Exception) {
                        Timber.e(exception, "Database error trying to read editor story descriptor row ${DataError.fromThrowable(exception)}")
                        null
                    }
                    else -> null //and without a running service, the editor can't exist for other types
                } ?: return@subscribe  //either way, if we don't find it, then our work here is done

                // The save service's work for the draft is cancelled before the row is deleted in
                // its own transaction. A delete failure is only logged, so discard never surfaces
                // an error to callers.
                session.storiesSaveService.cancel(dorroTiaDescriptor)

                try {
                    session.database.transaction { session.database.dorroTiaQueries.delete(dorroTiaDescriptor.id) }
                } catch (exception: Exception) { Timber.e("Failed to delete story on discard ${DataError.fromThrowable(exception)}") }
            }
            .autoDispose(this)
    }

    /**
     * Stopping and clearing happen under the same lock as the swaps, so a chain installing a new
     * editor cannot interleave between them; the error state is reset afterwards.
     */
    override fun onStop() {
        synchronized(this) {
            storiesEditorServiceRelay.value!!.unwrap()?.stop()
            storiesEditorServiceRelay.accept(Optional.empty())
        }
        errorRelay.accept(Optional.empty())
    }

    override fun discard() {
        discardDorroTiaRelay.accept(Unit)
    }

    override fun apply(template: StoryTemplateDescriptor) {
        applyTemplateRelay.accept(template)
    }

    override fun refresh() {
        resolveDorroTiaRelay.accept(Unit)
    }

    /**
     * Returns the editor already started. Callers stop the previous one only after this, inside
     * their lock.
     */
    private fun resolveStoryEditor(dorroTiaDescriptor: DorroTiaDescriptor) = storiesEditorServiceFactory.create(dorroTiaDescriptor)
        .apply {
            this.start()
        }

    /**
     * Combines the database, the non-null user and the active centre, and takes one snapshot. A
     * session with no centre makes the stream fail with NoCentresAttached, which the create chain
     * routes to errorRelay. The Triple is ordered database, centre, user, unlike the Function3
     * arguments.
     */
    private fun getCreateSeedObservable(): Observable<Triple<Database, CentreDescriptor, User>> =
        Observable.combineLatest(
            sessionObservable.map { it.database },
            sessionObservable.switchMap { it.userObservable }.filterNull(),
            sessionObservable.switchMap { session -> session.activeCentreInformationServiceObservable
                .map { it.map { it.centreDescriptor } }
                .flatMap {
                    //having no attached centre is reported as an error
                    if (it.isNotPresent()) Observable.error(RenlabexUseCaseError(RenlabexUseCase.NoCentresAttached))
                    else Observable.just(it.get())
                }
            },
            Function3 { database: Database, user: User, centre: CentreDescriptor -> Triple(database, centre, user) }
        ).take(1)

    private fun create() = commonCreate()

    /**
     * An all-default classroom passes no preferred classroom. A non-default child is linked to the
     * new draft at position 0, in the same transaction as the draft row.
     */
    private fun contextualCreate(classroomDescriptor: ClassroomDescriptor, childDescriptor: ChildDescriptor) = commonCreate(
        preferredClassroom = classroomDescriptor.takeUnless(ClassroomDescriptor::isAllDefault)?.id,
        extraWork = { transactionDb, dorroTia ->
            if (!childDescriptor.isAllDefault) {
                transactionDb.dorroTiaChildQueries.insert(DorroTiaChild(dorroTia.id, childDescriptor.id, 0))
            }
        }
    )

    /**
     * The seed observable is built once and resubscribed on every refresh. take(1) on the outer
     * chain ends it after the first descriptor, so later refresh calls do nothing here once an
     * editor is installed.
     */
    private fun commonCreate(preferredClassroom: String? = null,
                             extraWork: ((database: Database, dorroTia: DorroTia) -> Unit)? = null) {
        val createSeedObservable = getCreateSeedObservable()
        resolveDorroTiaRelay
            .filterNoActivity(activityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap { createSeedObservable
                .filter { storiesEditorServiceRelay.value!!.isNotPresent() } //only create while no editor is running
                .observeOn(backgroundScheduler)
                .map { (database, centre, user) ->
                    val row = DorroTiaRow.generateNew(user.id, centre.id, preferredClassroom)
                    // The user row, the draft row and any extraWork share one transaction, so a
                    // failure in any of them leaves none of them written and the error reaches
                    // errorRelay.
                    database.transactionWithResult<DorroTiaDescriptor> {
                        database.userQueries.insert(user.userRow)
                        database.dorroTiaQueries.insert(row)
                        extraWork?.invoke(database, row)
                        // The descriptor is built from the generated row's id and story_id, the
                        // same row just inserted.
                        DorroTiaDescriptor(row.id, row.story_id)
                    }
                }.trackActivity(activityIndicator)
                .catchDataErrorOptionalInto(errorRelay)
            }
            .take(1)
            .subscribe { dorroTiaDescriptor ->
                synchronized(this) {
                    // The new editor is started before the old one, if any, is stopped, and the
                    // relay is then set to the new one.
                    val newEditor =  resolveStoryEditor(dorroTiaDescriptor)
                    storiesEditorServiceRelay.value!!.unwrap()?.stop()
                    storiesEditorServiceRelay.accept(newEditor.toOptional())
                }
            }
            .autoDispose(this)
    }

    /**
     * Resolution order: reuse a draft already stored for the story, else copy the locally stored
     * story, else fetch it from the API, save it, and copy it.
     */
    private fun edit(story: StoryDescriptor) {
        val copyStoryClosure = { database: Database -> copyStoryFromExisting(database, story) }

        resolveDorroTiaRelay
            .filterNoActivity(activityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap { sessionObservable.take(1)
                .filter { synchronized(this) { storiesEditorServiceRelay.value!!.isNotPresent() } }
                .observeOn(backgroundScheduler)
                .switchMap { session -> session.database.transactionWithResult {
                    // Runs in one transaction. For example, a draft left from an earlier session
                    // is returned as it is; otherwise the copy yields a new descriptor, or null
                    // when no local story detail exists.
                    DorroTiaDescriptor.row(session.database, story) ?: copyStoryClosure(session.database)
                }.let { dorroTiaDescriptor ->
                    if (dorroTiaDescriptor != null) {
                        // Save-service work for the reused or copied draft is cancelled before the
                        // editor is built on it.
                        session.storiesSaveService.cancel(dorroTiaDescriptor)
                        Observable.just(dorroTiaDescriptor)
                    }
                    else {
                        // On null the story is fetched with storyNew. The story and valvoLia
                        // tables are trimmed and the fetched structures saved before copying, all
                        // in one transaction. A copy that still returns null becomes a Storage
                        // error.
                        session.api.stories.storyNew(story.id, 0).subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                            .map { response ->
                                response.databaseStructures(false).let { structs ->
                                    session.database.transactionWithResult<DorroTiaDescriptor> {
                                        session.database.storyQueries.trim()
                                        session.database.valvoLiaQueries.trim()
                                        structs.save(session.database)
                                        copyStoryClosure(session.database) ?: throw PersistenceError(LocalPersistenceError.Storage)
                                    }
                                }
                            }
                    }
                }
            }.trackActivity(activityIndicator)
            .catchDataErrorOptionalInto(errorRelay)
        }
        .take(1)
        .subscribe { dorroTiaDescriptor ->
            synchronized(this) {
                val newEditor =  resolveStoryEditor(dorroTiaDescriptor)
                storiesEditorServiceRelay.value!!.unwrap()?.stop()
                storiesEditorServiceRelay.accept(newEditor.toOptional())
            }
        }
        .autoDispose(this)
    }

    /**
     * Looks up the draft's centre, and a missing row becomes a ConcurrentAccess error. It then
     * creates a story from the template for that centre through the API, pairs the response with
     * the current user's id, and stores and copies it over the draft.
     */
    private fun apply(template: StoryTemplateDescriptor,
                      descriptor: DorroTiaDescriptor): Observable<DorroTiaDescriptor> =
        sessionObservable.take(1).switchMap { session -> session.database.dorroTiaQueries
            .findCentreIdById(descriptor.id)
            .asObservable(backgroundScheduler)
            .mapToOptional()
            .take(1)
            .map { optional -> optional.unwrap()?.centre_id?.let { CentreDescriptor(it) } ?: throw PersistenceError(LocalPersistenceError.ConcurrentAccess) }
            .flatMap { centreDescriptor -> session.api.storyTemplates.createStory(template.id, centreDescriptor.id)
                .subscribeOn(backgroundScheduler)
                .observeOn(backgroundScheduler)
            }.switchMap { response -> session.userObservable.filterNull().take(1).map { response to it.id } }
            .map { (response, userId) ->
                val structs = response.databaseStructures(false)
                // The running editor stops before its row is replaced: a write of its content still on
                // its way would otherwise land after the template's copy and undo it. If the copy
                // fails, onStart's chain starts it again.
                synchronized(this) { storiesEditorServiceRelay.value!!.unwrap()?.stop() }
                session.database.transactionWithResult {
                    session.database.storyQueries.trim()
                    session.database.valvoLiaQueries.trim()
                    structs.save(session.database)
                    response.story.generateLookups(session.database, userId).save(session.database)
                    // The current draft goes in as replacing, and the descriptor returned here is
                    // the one onStart's template chain builds the new editor from.
                    copyStoryFromExisting(session.database, StoryDescriptor(response.story.id), descriptor) ?: throw PersistenceError(LocalPersistenceError.Storage)
                } }
        }

    /**
     * Every caller runs this inside its own transaction, so the draft row and its links are
     * written together. It returns null when the story has no detail row or generateExisting
     * yields no row.
     */
    private fun copyStoryFromExisting(database: Database, descriptor: StoryDescriptor, replacing: DorroTiaDescriptor? = null): DorroTiaDescriptor? {
        val info = database.storyQueries.storyDetail(descriptor.id).executeAsOneOrNullAdapted<StoryDetail, StoryDetailRequestInfo>(gson) ?: return null

        return DorroTiaRow.generateExisting(info.story, replacing, database)?.let { row ->
            val descriptor = row.dorroTiaDescriptor
            database.dorroTiaQueries.insert(row)
            // The list index becomes each link's position; for example, tags [a, b] are stored at
            // 0 and 1, keeping the story's order. Children are handled the same way.
            info.learningTags.forEachIndexed { idx, tag -> database.dorroTiaValvoLiaQueries.insert(DorroTiaValvoLia(descriptor.id, tag.id, idx.toLong())) }
            info.children.forEachIndexed { idx, child -> database.dorroTiaChildQueries.insert(DorroTiaChild(descriptor.id, child.id, idx.toLong())) }
            descriptor
        }
    }
}
