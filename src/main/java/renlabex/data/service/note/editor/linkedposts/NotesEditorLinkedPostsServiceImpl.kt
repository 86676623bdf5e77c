/*
 * Keeps an editor note's linked posts as previews keyed by content-linker type and writes the
 * user's selections back to the database. While started, the information service's linked posts
 * are mirrored into a behavior relay, which feeds the diff stream and the per-type preview lookup.
 * Selections sent through selectedLinkedPosts go to the database of the first active session and
 * are merged with the stored list inside a transaction on the background scheduler. onStop resets
 * the relay to empty, so readers see no previews until the service starts again.
 */
package renlabex.data.service.note.editor.linkedposts

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.note.editor.NotesEditorInformationService
import renlabex.data.service.note.editor.entity.EvmeMexDescriptor
import renlabex.data.session.SessionService
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.toOptional
import timber.log.Timber

class NotesEditorLinkedPostsServiceImpl(
    private val sessionService: SessionService,
    private val informationService: NotesEditorInformationService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), NotesEditorLinkedPostsService {

    /**
     * Starts empty so subscribers get a value before onStart, and it replays the latest values to
     * each new subscriber.
     */
    private val linkedPostsRelay =
        BehaviorRelay.createDefault<ServiceValues<ContentLinkerItemType, LinkedPostPreview>>(ServiceValues.empty())
    /**
     * A publish relay only delivers to current subscribers, so selections sent before onStart
     * subscribes are lost.
     */
    private val selectedLinkedPostsRelay = PublishRelay.create<Pair<List<LinkedPostPreview>, List<ContentLinkerItemType>>>()

    override val evmeMexDescriptor: EvmeMexDescriptor = informationService.evmeMexDescriptor

    override val linkedPostsObservable: Observable<DiffedResult<ContentLinkerItemType>> =
        linkedPostsRelay.scanDiffDescriptors()

    /**
     * Reads the information service directly, so it does not depend on onStart or on the reset in
     * onStop.
     */
    override val hasLinkedPostsObservable: Observable<Boolean> =
        informationService.linkedPostsObservable
            .map { it.isNotEmpty() }
            .distinctUntilChanged()

    override fun onStart() {
        // Posts with a null type are left out of the lookup map, so their previews fall back to
        // the Unknown key; toMap keeps the last pair when an id repeats.
        informationService.linkedPostsObservable
            .map { linkedPosts ->
                val typesByDescriptor = linkedPosts
                    .mapNotNull { linkedPost ->
                        when (val type = linkedPost.contentLinkerItemType) {
                            null -> null
                            else -> LinkedPostDescriptor(linkedPost.id) to type
                        }
                    }
                    .toMap()

                val previews = linkedPosts.map(::ConcreteLinkedPostPreview)

                ServiceValues<ContentLinkerItemType, LinkedPostPreview>(previews) { preview ->
                    typesByDescriptor[preview.linkedPostDescriptor!!] ?: ContentLinkerItemType.Unknown("")
                }
            }
            .subscribe(linkedPostsRelay)
            .autoDispose(this)

        // take(1) reads the current session once per selection, and filterNull drops the selection
        // if no session is active; switchMap abandons a pending lookup when a newer selection
        // arrives.
        selectedLinkedPostsRelay
            .switchMap { (new, existing) ->
                sessionService.activeSessionObservable
                    .take(1)
                    .filterNull()
                    .map { it.database }
                    .map { Triple(it, new, existing) }
            }
            .observeOn(backgroundScheduler)
            .map { (database, new, existing) ->
                try {
                    // Each early return@transaction leaves the note unchanged when its row or its
                    // linked-post list is missing.
                    database.transaction {
                        val evmeMex = database.evmeMexQueries
                            .findLinkedPostsById(evmeMexDescriptor.id)
                            .executeAsOneOrNull() ?: return@transaction
                        val linkedPosts = evmeMex.linked_posts ?: return@transaction

                        // Keep posts of unknown type and posts whose type is still among the existing ones
                        val previousExistingLinkedPosts = linkedPosts.filter { linkedPost ->
                            when (val type = linkedPost.contentLinkerItemType) {
                                null -> true
                                else -> type in existing
                            }
                        }

                        // Example: stored [A of type X, B of type Y, C with no type], existing [X]
                        // and new [D] saves [A, C, D].
                        val newLinkedPosts = new.map { it.getConcreteLinkedPostPreview().linkedPost }

                        val linkedPostsToSave = previousExistingLinkedPosts + newLinkedPosts

                        database.evmeMexQueries.updateLinkedPosts(linkedPostsToSave, evmeMexDescriptor.id)
                    }
                } catch (throwable: Throwable) {
                    // The catch sits inside map, so a failed update is logged and later selections
                    // still run.
                    Timber.e(throwable, "failed to update linked posts for editor note: $evmeMexDescriptor")
                }
            }
            .subscribe()
            .autoDispose(this)
    }

    override fun onStop() {
        linkedPostsRelay.accept(ServiceValues.empty())
    }

    /**
     * Emits only for relay values that contain the descriptor and skips the rest, including the
     * empty value set by onStop.
     */
    override fun linkedPostPreviewObservable(descriptor: ContentLinkerItemType): Observable<LinkedPostPreview> =
        linkedPostsRelay
            .map { it.map[descriptor].toOptional() }
            .filterNull()

    override fun selectedLinkedPosts(
        new: List<LinkedPostPreview>,
        existing: List<ContentLinkerItemType>
    ) {
        selectedLinkedPostsRelay.accept(new to existing)
    }
}

/**
 * Throws for any other implementation; on the selection path this is caught and logged, so nothing
 * is saved for that selection.
 */
private fun LinkedPostPreview.getConcreteLinkedPostPreview(): ConcreteLinkedPostPreview {
    return this as? ConcreteLinkedPostPreview
        ?: throw IllegalArgumentException("Linked post previews passed to this service must be concrete linked post previews")
}
