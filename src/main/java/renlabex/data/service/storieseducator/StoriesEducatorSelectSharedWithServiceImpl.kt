/*
 * Keeps a story's list of educators it is shared with in step between the database and a local
 * selection. On start, one subscription follows the current session's database and pushes each
 * fresh result of the shared-users query into localSelectedEducatorsRelay. A second subscription
 * waits for commitChangesRelay and writes the latest local selection back to the database, then
 * saves. Both subscriptions lock on this service, so a load and a commit never interleave. Both
 * are disposed together with the service.
 */
package renlabex.data.service.storieseducator

import android.content.Context
import app.cash.sqldelight.rx3.RxQuery
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import story.data.StorySharedEducationContributor
import story.data.UsersWhoAreSharedWithStory
import renlabex.data.UserDescriptor
import renlabex.data.html.HtmlParser
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.toOptional
import timber.log.Timber

class StoriesEducatorSelectSharedWithServiceImpl(
    storyDescriptor: StoryDescriptor,
    context: Context,
    sessionService: SessionService,
    htmlParser: HtmlParser,
    backgroundScheduler: Scheduler
) : StoriesEducatorSelectServiceImpl(
    storyDescriptor = storyDescriptor,
    context = context,
    sessionService = sessionService,
    htmlParser = htmlParser,
    backgroundScheduler = backgroundScheduler
) {

    override fun onStart() {
        super.onStart()

        // Keeps the local selection in sync with the educators the story is currently shared with
        sessionObservable
            .filterNull()
            .map { session -> session.database }
            .switchMap { database ->
                RxQuery
                    .toObservable(
                        query = database.storyQueries.usersWhoAreSharedWithStory(id = storyDescriptor.id),
                        scheduler = backgroundScheduler
                    )
                    .mapToListAdapted<UsersWhoAreSharedWithStory, SharedEducationContributorsInfo>()
                    .map { it.firstOrNull().toOptional() }
                    .filterNull()
                    .map { it.sharedEducationContributors }
                    .map { centreTeachers ->
                        centreTeachers.map { centreTeacher ->
                            UserDescriptor.create(centreTeacher.id)
                        }
                    }
            }
            .subscribe { selectedEducators ->
                synchronized(this) {
                    // The query re-emits whenever its tables change, so a database update here
                    // overwrites any selection the user has not yet committed.
                    localSelectedEducatorsRelay.accept(selectedEducators)
                }
            }
            .autoDispose(service = this)

        commitChangesRelay
            .observeOn(backgroundScheduler)
            .switchMap {
                // combineLatest waits until both a non-null session and a selection exist, and
                // take(1) keeps only the values current at commit time. Because of switchMap, a
                // newer commit cancels an earlier one that is still waiting.
                Observable.combineLatest(
                    sessionObservable.filterNull(),
                    localSelectedEducatorsRelay,
                    BiFunction { session: EducationSession, educators: List<UserDescriptor> -> Pair(session, educators) }
                ).take(1)
            }
            .subscribe { (session, selectedEducators) ->
                synchronized(this) {
                    try {
                        // The trim for this story and all inserts run in one transaction, so a
                        // failure applies none of them. An empty selection leaves the story with
                        // no shared rows.
                        session.database.transaction {
                            session.database.storySharedEducationContributorQueries.trim(story_id = storyDescriptor.id)
                            selectedEducators.forEach { educator ->
                                session.database.storySharedEducationContributorQueries.insert(
                                    StorySharedEducationContributor(story_id = storyDescriptor.id, teacher_id = educator.id, insertion_index = null)
                                )
                            }
                        }

                        // Runs only after the transaction succeeds, because a thrown exception
                        // skips straight to the catch.
                        session.storiesEducatorSharedWithSaveService.save(storyDescriptor)
                    } catch (e: Exception) {
                        // Catching the error keeps the subscription alive for later commit
                        // requests.
                        Timber.e(e, "Failed to commit share draft selection changes")
                    }
                }
            }
            .autoDispose(service = this)
    }
}
