/*
 * Turns the educator picker into a single-choice author selector and persists that choice whenever
 * a commit is requested. setSelected keeps only the latest picked educator. For each commit
 * signal, onStart waits for a session and a selection, rewrites the story's author rows, and then
 * passes the story to the session's change-author save service.
 */
package renlabex.data.service.storieseducator

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import story.data.StoryAuthor
import renlabex.data.UserDescriptor
import renlabex.data.html.HtmlParser
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.session.SessionService
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import timber.log.Timber

class StoriesEducatorsChangeAuthorSelectServiceImpl(
    storyDescriptor: StoryDescriptor,
    context: Context,
    sessionService: SessionService,
    htmlParser: HtmlParser,
    backgroundScheduler: Scheduler,
) : StoriesEducatorSelectServiceImpl(
    storyDescriptor,
    context,
    sessionService,
    htmlParser,
    backgroundScheduler,
) {

    override fun onStart() {
        super.onStart()

        // Each commit starts a fresh wait for a non-null session and a non-empty selection, and
        // take(1) limits it to one write per commit. If another commit arrives while an earlier
        // one is still waiting, switchMap drops the earlier one. An empty selection list maps to
        // an empty optional and is filtered out, so the write waits until an educator is chosen.
        commitChangesRelay
            .observeOn(backgroundScheduler)
            .switchMap {
                // Take the current session and selected author once per commit request
                Observable.combineLatest(
                    sessionObservable.filterNull(),
                    localSelectedEducatorsRelay
                        .map { it.firstOrNull().toOptional() }
                        .filterNull(),
                    { session, descriptor -> Pair(session, descriptor) }
                )
                    .take(1)
            }
            .subscribe { (session, descriptor) ->
                synchronized(this) {
                    // synchronized(this) stops commits on different threads from interleaving
                    // their writes. An exception is caught here, so it is logged without ending
                    // the subscription.
                    try {
                        // The trim for this story and the insert of the new author row run in one
                        // transaction, so they take effect together.
                        session.database.transaction {
                            session.database.storyAuthorQueries.trim(
                                story_id = storyDescriptor.id
                            )

                            session.database.storyAuthorQueries.insert(
                                StoryAuthor(
                                    story_id = storyDescriptor.id,
                                    teacher_id = descriptor.id,
                                    insertion_index = null
                                )
                            )
                        }

                        // The save service is called only after the transaction returns without
                        // throwing.
                        session.storiesEducatorChangeAuthorSaveService.save(storyDescriptor)
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to commit change author selection changes")
                    }
                }
            }
            .autoDispose(this)
    }

    /**
     * Deselecting does nothing, so the current author stays selected until another educator is
     * picked. Selecting replaces the whole list with that one educator.
     */
    override fun setSelected(descriptor: UserDescriptor, selected: Boolean) {
        if (selected) {
            localSelectedEducatorsRelay.accept(listOf(descriptor))
        }
    }
}
