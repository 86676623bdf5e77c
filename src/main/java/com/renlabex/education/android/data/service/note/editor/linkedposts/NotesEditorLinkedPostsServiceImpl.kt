/*
 * Keeps the linked posts of one editor note in memory and writes the user's selections back to the
 * database. In onStart, each list of linked posts from the information service is turned into
 * previews keyed by their linker item type. Those previews are pushed into a behavior relay, which
 * feeds the diffed list and the per-item lookups. A selection passed to selectedLinkedPosts goes
 * through a second relay to a background database transaction. onStop clears the cached previews.
 */
package com.renlabex.education.android.data.service.note.editor.linkedposts

import app.cash.sqldelight.Transacter
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import com.renlabex.education.android.data.service.note.editor.NotesEditorInformationService
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import kotlin.Pair
import kotlin.Triple
import timber.log.Timber

class NotesEditorLinkedPostsServiceImpl(
    private val sessionService: SessionService,
    private val informationService: NotesEditorInformationService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), NotesEditorLinkedPostsService {

    /**
     * Holds the latest previews keyed by linker item type; it starts empty, so subscribers get a
     * value straight away.
     */
    private val linkedPostsRelay: BehaviorRelay<ServiceValues<ContentLinkerItemType, LinkedPostPreview>> =
        BehaviorRelay.createDefault(ServiceValues.empty())

    // first is what items were selected the second is existing items that weren't deselected
    private val selectedLinkedPostsRelay = PublishRelay.create<Pair<List<LinkedPostPreview>, List<ContentLinkerItemType>>>()

    override val evmeMexDescriptor: EvmeMexDescriptor =
        informationService.evmeMexDescriptor

    override val linkedPostsObservable: Observable<DiffedResult<ContentLinkerItemType>> =
        linkedPostsRelay.scanDiffDescriptors()

    override val hasLinkedPostsObservable: Observable<Boolean> =
        informationService.linkedPostsObservable.map { it.isNotEmpty() }.distinctUntilChanged()

    override fun onStart() {
        // Posts whose linker item type can't be resolved still become previews, but they are left
        // out of the lookup table built below.
        informationService.linkedPostsObservable.map { linkedPosts ->

            val linkedPostPreviewDescriptorsByLinkedPostDescriptor =
                linkedPosts.mapNotNull { linkedPost ->
                    val descriptor = linkedPost.getContentLinkerItemType() ?: return@mapNotNull null
                    LinkedPostDescriptor(linkedPost.id) to descriptor
                }.toMap()

            val previews = linkedPosts.map { ConcreteLinkedPostPreview(it) }

            // Each preview's descriptor is found through its linked post id; a preview with no
            // resolved type maps to an Unknown type.
            ServiceValues(
                values = previews,
                descriptorMap = {
                    linkedPostPreviewDescriptorsByLinkedPostDescriptor[it.linkedPostDescriptor!!]
                        ?: ContentLinkerItemType.Unknown("")
                }
            )

        }.subscribe(linkedPostsRelay).autoDispose(this)

        // create / merge linked posts relationship with database

        selectedLinkedPostsRelay.switchMap { (created, kept) ->
            sessionService.activeSessionObservable
                .take(1)
                .filterNull()
                .map { it.database }
                .map { Triple(it, created, kept) }
        }.observeOn(backgroundScheduler)
            .map { (database, created, kept) ->
                try {
                    // The read, filter and write run in one transaction, so the stored list is
                    // rebuilt from the same rows that were read.
                    database.transaction {
                        val result = database.evmeMexQueries.findLinkedPostsById(evmeMexDescriptor.id).executeAsOneOrNull()
                        // If the note row or its linked posts list is missing, nothing is written.
                        val linkedPosts = result?.linked_posts ?: return@transaction

                        // Posts with no resolvable type are always kept, because they can't be
                        // matched against the kept list. For example, stored A, B, C with kept [A,
                        // C] and created [D] are written as A, C, D.
                        val filtered = linkedPosts.filter {
                            val linkerItemType = it.getContentLinkerItemType()
                            linkerItemType == null || kept.contains(linkerItemType)
                        }

                        // A preview that isn't concrete throws here; the error is logged below and
                        // the transaction writes nothing.
                        val createdParsed = created.map { it.getConcreteLinkedPostPreview().linkedPost }

                        database.evmeMexQueries.updateLinkedPosts(filtered + createdParsed, evmeMexDescriptor.id)

                    }
                } catch (e: Throwable) {
                    // The error is caught inside map, so the stream stays alive for later
                    // selections.
                    Timber.e(
                        e,
                        "failed to update linked posts for editor note: $evmeMexDescriptor"
                    )
                }

            }
            .subscribe()
            .autoDispose(this)
    }

    override fun onStop() {
        // Observers see an empty list until onStart refills the relay.
        linkedPostsRelay.accept(ServiceValues.empty())
    }

    /**
     * Emits the preview for this type on each relay update that contains it; updates without it
     * are skipped.
     */
    override fun linkedPostPreviewObservable(descriptor: ContentLinkerItemType): Observable<LinkedPostPreview> =
        linkedPostsRelay.map { it.map[descriptor].toOptional() }
            .filterNull()

    override fun selectedLinkedPosts(
        new: List<LinkedPostPreview>,
        existing: List<ContentLinkerItemType>
    ) {
        selectedLinkedPostsRelay.accept(Pair(new, existing))
    }
}
