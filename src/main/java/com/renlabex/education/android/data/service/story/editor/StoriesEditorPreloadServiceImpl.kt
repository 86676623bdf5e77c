package com.renlabex.education.android.data.service.story.editor

import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.entity.User
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.executeAsOneOrNullAdapted
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorInto
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.dorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.row
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaRow
import com.renlabex.education.android.data.service.story.editor.entity.templates.StoryTemplateDescriptor
import com.renlabex.education.android.data.service.story.entity.StoryDetailRequestInfo
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.activeEducationSessionObservable
import dorroTia.data.DorroTia
import dorroTia.data.DorroTiaChild
import dorroTia.data.DorroTiaValvoLia
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import timber.log.Timber

internal class StoriesEditorPreloadServiceImpl(
    private val type: StoryEditorType,
    private val storiesEditorServiceFactory: StoriesEditorService.Factory,
    private val sessionService: SessionService,
    private val gson: Gson,
    internal val backgroundScheduler: Scheduler,
) : FeatureScopedService(),
    StoriesEditorPreloadService {
    /**
     * Flag encapsulating activity in creating and resolving an editor story descriptor.
     */
    internal val activityIndicator = ActivityIndicator()

    /**
     * Relay for a [StoriesEditorService], or none.
     */
    internal val storiesEditorServiceRelay: BehaviorRelay<Optional<StoriesEditorService>> = BehaviorRelay.createDefault(Optional.empty())

    /**
     * Private Relay that receives a signal to discard the story editor.
     */
    private val discardDorroTiaRelay: PublishRelay<Unit> = PublishRelay.create()

    /**
     * Relay for an error, or none.
     */
    internal val errorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())

    /**
     * Private Relay that receives a signal to resolve the editor story descriptor (does the work).
     */
    private val resolveDorroTiaRelay: PublishRelay<Unit> = PublishRelay.create()

    /**
     * Private Relay that receives a signal to apply a template to the story.
     */
    private val applyTemplateRelay: PublishRelay<StoryTemplateDescriptor> = PublishRelay.create()

    /**
     * Private Relay that receives errors from applying a template.
     */
    private val applyTemplateErrorRelay: PublishRelay<DataError> = PublishRelay.create()

    /**
     * Observable of the active EducationSession.
     */
    private val sessionObservable: Observable<EducationSession> = sessionService.activeEducationSessionObservable.filterNull()

//region StoriesEditorPreloadService (outputs)
    /**
     * Stream of the working state of constructing an instance of [StoriesEditorService].
     */
    override val workingObservable: Observable<Boolean> = activityIndicator.asObservable()

    /**
     * Stream of possible errors in constructing an instance of [StoriesEditorService].
     */
    override val errorObservable: Observable<Optional<DataError>> = errorRelay

    /**
     * Stream of errors resulting from applying a template.
     */
    override val applyTemplateErrorObservable: Observable<DataError> = applyTemplateErrorRelay

    /**
     * Stream of StoriesEditorService changes, non-null.
     */
    override val editorServiceObservable: Observable<StoriesEditorService> = storiesEditorServiceRelay.filterNull().replayingShare()
//endregion

//region Lifecycle
    /**
     * Perform additional setup for the service after the service has been started
     */
    override fun onStart() {
        when (type) {
            StoryEditorType.Create -> {
                create()
            }
            is StoryEditorType.ContextualCreate -> {
                contextualCreate(type.classroomDescriptor, type.childDescriptor)
            }
            is StoryEditorType.Edit -> {
                edit(type.storyDescriptor)
            }
        }

        // Applying a template reads the current editor once; with no editor yet the request is
        // dropped. A newer template cancels an older one still in flight because of switchMap.
        applyTemplateRelay.switchMap { template ->
            storiesEditorServiceRelay.take(1).filterNull().map { editorService ->
                Pair(template, editorService.dorroTiaDescriptor)
            }
        }.switchMap { (template, dorroTiaDescriptor) ->
            apply(template, dorroTiaDescriptor)
                .subscribeOn(backgroundScheduler)
                .trackActivity(activityIndicator)
                .catchDataErrorInto(applyTemplateErrorRelay)
        }
            .subscribe { descriptor ->
                /**
                 * We have a newly resolved editor story descriptor, so first we create
                 * a story editor for the specific entity, stop the existing editor, then we
                 * accept the new editor service.
                 */
                synchronized(this) {
                    val editorService = resolveStoryEditor(descriptor)

                    // The new editor is created and started before the old one is stopped, and the
                    // swap is done under the lock so onStop and the other resolve paths never see
                    // a stopped editor left in the relay or stop the same editor twice.
                    storiesEditorServiceRelay.value!!.unwrap()?.stop()

                    storiesEditorServiceRelay.accept(editorService.toOptional())
                }
            }
            .autoDispose(this)

        discardDorroTiaRelay.switchMap {
            // Takes the current editor and session once per discard request; switchMap drops a
            // pending read if discard is called again before the session is available.
            val discardEditorStreams = Observable.combineLatest(
                storiesEditorServiceRelay,
                sessionObservable
            ) { editorService, session ->
                Pair(editorService.unwrap()?.dorroTiaDescriptor, session)
            }.take(1)

            discardEditorStreams
        }.subscribe { (currentDescriptor, session) ->
            /**
             * Without a running editor, an edited story may still have a saved draft row.
             */
            val dorroTiaDescriptor = currentDescriptor ?: run {
                if (type !is StoryEditorType.Edit) return@subscribe

                val descriptor = try {
                    // With no running editor, only an edited story can have a saved draft row; a
                    // create that never produced an editor has nothing to delete, so the discard
                    // ends there.
                    DorroTiaDescriptor.row(session.database, type.storyDescriptor)
                } catch (exception: Exception) {
                    /** Only log errors **/
                    Timber.e(exception, "Database error trying to read editor story descriptor row ${DataError.fromThrowable(exception)}")
                    // A failed read is logged and treated as no draft, so the discard does nothing
                    // rather than failing the stream.
                    null
                }

                descriptor ?: return@subscribe
            }

            /**
             * Cancel any pending save of this story.
             */
            session.storiesSaveService.cancel(dorroTiaDescriptor)

            /**
             * Delete the saved draft either way
             */
            try {
                // The child and tag rows are removed before the story row, all in one transaction,
                // so a failure leaves the draft whole instead of partly deleted.
                session.database.transaction {
                    val childQueries = session.database.dorroTiaChildQueries
                    val tagQueries = session.database.dorroTiaValvoLiaQueries
                    val storyQueries = session.database.dorroTiaQueries

                    childQueries.deleteForDorroTia(dorroTiaDescriptor)
                    tagQueries.deleteForDorroTia(dorroTiaDescriptor)
                    storyQueries.deleteForDorroTia(dorroTiaDescriptor)
                }
            } catch (exception: Exception) {
                /** Only log errors **/
                Timber.e("Failed to delete story on discard ${DataError.fromThrowable(exception)}")
            }
        }.autoDispose(this)
    }

    /**
     * Perform cleanup for the service after the service has been stopped
     */
    override fun onStop() {
        // Stopping and clearing happen under the same lock as the swaps in the resolve paths, so a
        // resolve finishing during stop cannot leave a running editor behind after this clear.
        synchronized(this) {
            /**
             * Stop the StoryEditorService, if one exists, once the service has stopped.
             */
            storiesEditorServiceRelay.value!!.unwrap()?.stop()

            // Clearing the relay keeps a stopped editor from being handed out if the service is
            // started again.
            storiesEditorServiceRelay.accept(Optional.empty())
        }

        /**
         * Clear any error.
         */
        errorRelay.accept(Optional.empty())
    }
//endregion

//region StoriesEditorPreloadService (inputs)
    override fun discard() {
        discardDorroTiaRelay.accept(Unit)
    }

    override fun apply(template: StoryTemplateDescriptor) {
        applyTemplateRelay.accept(template)
    }

    override fun refresh() {
        resolveDorroTiaRelay.accept(Unit)
    }
//endregion

//region Create/Edit
    private fun resolveStoryEditor(descriptor: DorroTiaDescriptor): StoriesEditorService {
        val storyEditor = storiesEditorServiceFactory.create(descriptor)
        storyEditor.start()

        return storyEditor
    }

    private fun getCreateSeedObservable(): Observable<Triple<Database, CentreDescriptor, User>> {
        val databaseObservable = sessionObservable.map { session ->
            session.database
        }

        val centreObservable = sessionObservable.switchMap { session ->
            session.centreObservable
        }

        val userObservable = sessionObservable.switchMap { session ->
            session.userObservable
        }

        // Waits until a centre is present and then uses only the first combination, so a later
        // change of centre or user does not create a second story.
        val readyToCreate = Observable.combineLatest(databaseObservable, centreObservable.filterNull(), userObservable) { database, centre, user ->
            Triple(database, centre, user)
        }.take(1)

        return readyToCreate
    }

    private fun create() {
        commonCreate()
    }

    private fun contextualCreate(classroom: ClassroomDescriptor, child: ChildDescriptor) {
        // The all-default classroom means no particular room, so no preferred room is passed.
        val preferredRoom = if (classroom.isAllDefault()) {
            null
        } else {
            classroom.id
        }
        commonCreate(
            preferredRoomId = preferredRoom,
            extraWork = { database, dorroTia ->
                /** Add the contextual child to the new story **/
                database.dorroTiaChildQueries.insert(
                    DorroTiaChild(dorroTia.dorroTiaDescriptor.id, child.id, 0L)
                )
            }
        )
    }

    private fun commonCreate(
        preferredRoomId: String? = null,
        extraWork: ((Database, DorroTia) -> Unit)? = null
    ) {
        val createSeedObservable = getCreateSeedObservable()

        // Refresh requests are ignored while a resolve is already running, and take(1) means only
        // the first successful create produces an editor; later refreshes after that do nothing.
        resolveDorroTiaRelay
            .filterNoActivity(activityIndicator)
            .doOnNext {
                // A previous error is cleared at the start of each attempt so the UI does not show
                // a stale failure while retrying.
                errorRelay.accept(Optional.empty())
            }.switchMap {
                createSeedObservable
                    .observeOn(backgroundScheduler)
                    .map { (database, centre, creator) ->
                        database.transactionWithResult {
                            /** We want to preference a particular room ID if the caller had one **/
                            val dorroTia = DorroTiaRow.generateNew(centre, creator, preferredRoomId, database)
                            // The story row is inserted before extraWork runs so child rows added
                            // by it refer to an existing story, all within the same transaction.
                            database.dorroTiaQueries.insert(dorroTia)

                            /** Let's execute any extra work that's been provided **/
                            extraWork?.invoke(database, dorroTia)

                            dorroTia.dorroTiaDescriptor
                        }
                    }
                    .trackActivity(activityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .take(1)
            .subscribe { descriptor ->
                synchronized(this) {
                    val editorService = resolveStoryEditor(descriptor)

                    storiesEditorServiceRelay.value!!.unwrap()?.stop()

                    storiesEditorServiceRelay.accept(editorService.toOptional())
                }
            }.autoDispose(this)
    }

    internal fun copyStoryFromExisting(
        database: Database,
        existingStory: StoryDescriptor,
        replacing: DorroTiaDescriptor? = null
    ): DorroTiaDescriptor? {
        val storyDeeplyChained: StoryDetailRequestInfo? = database.storyQueries.storyDetail(
            existingStory.id
        ).executeAsOneOrNullAdapted(gson)

        // Returns null without writing anything when the story detail is not stored locally.
        storyDeeplyChained ?: return null

        val story = DorroTiaRow.generateExisting(storyDeeplyChained.story, replacing, database)

        // A null row from generateExisting also means nothing is written.
        story ?: return null

        val dorroTiaDescriptor = story.dorroTiaDescriptor

        database.dorroTiaQueries.insert(story)

        // The list index is stored as the position, so tags and children keep their original
        // order; for example the third tag gets position 2.
        storyDeeplyChained.learningTags.forEachIndexed { index, tag ->
            database.dorroTiaValvoLiaQueries.insert(
                DorroTiaValvoLia(
                    dorroTiaDescriptor.id,
                    tag.id,
                    index.toLong()
                )
            )
        }

        storyDeeplyChained.children.forEachIndexed { index, child ->
            database.dorroTiaChildQueries.insert(
                DorroTiaChild(
                    dorroTiaDescriptor.id,
                    child.id,
                    index.toLong()
                )
            )
        }

        // The caller is expected to run this inside a transaction so a failure part way does not
        // leave a story without its tags or children.
        return dorroTiaDescriptor
    }

    private fun edit(story: StoryDescriptor) {
        val copyStoryClosure = { database: Database ->
            copyStoryFromExisting(database, story)
        }

        resolveDorroTiaRelay
            .filterNoActivity(activityIndicator)
            .doOnNext {
                errorRelay.accept(Optional.empty())
            }.switchMap {
                sessionObservable
                    .take(1)
                    .filter { storiesEditorServiceRelay.value!!.unwrap() == null }
                    .observeOn(backgroundScheduler)
                    .switchMap { session ->
                        Observable.fromCallable {
                            session.database.transactionWithResult {
                                /** Reuse an existing draft of the story, otherwise copy the story into a new one **/
                                (DorroTiaDescriptor.row(session.database, story) ?: copyStoryClosure(session.database)).toOptional()
                            }
                        }.filterNull()
                    }
                    .trackActivity(activityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }.take(1)
            .subscribe { descriptor ->
                /**
                 * We have a newly resolved editor story descriptor, so first we create
                 * a story editor for the specific entity, stop the existing editor, then we
                 * accept the new editor service.
                 */
                synchronized(this) {
                    val editorService = resolveStoryEditor(descriptor)

                    storiesEditorServiceRelay.value!!.unwrap()?.stop()

                    storiesEditorServiceRelay.accept(editorService.toOptional())
                }
            }.autoDispose(this)
    }
//endregion

//region Private data
    private fun apply(template: StoryTemplateDescriptor, descriptor: DorroTiaDescriptor): Observable<DorroTiaDescriptor> {
        val session = sessionObservable.take(1)

        // Uses the session current at the time of the request; the resulting descriptor replaces
        // the running editor.
        return session.switchMap { sesh -> sesh.draftService.applyTemplate(template, descriptor) }
    }
//endregion
}
