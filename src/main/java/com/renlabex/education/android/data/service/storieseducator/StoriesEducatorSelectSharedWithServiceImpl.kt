/*
 * Mirrors the educators a story is shared with between the database and a local selection relay,
 * and writes the selection back on demand. After the parent's start, one stream re-runs the
 * story's shared-with query whenever the session changes and pushes the educator descriptors into
 * localSelectedEducatorsRelay. A second stream waits for commitChangesRelay, pairs the current
 * session with the current selection once, rewrites the story's rows in a transaction and then
 * calls the save service. Both handlers lock on this instance and are disposed with it.
 */
package com.renlabex.education.android.data.service.storieseducator

import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import com.renlabex.common.android.data.api.entity.CentreTeacher
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.html.HtmlParser
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import story.data.StorySharedEducationContributor
import story.data.UsersWhoAreSharedWithStory
import timber.log.Timber

/**
 * Wraps the adapted query row; only the first row's list is read.
 */
private data class SharedEducationContributorsInfo(val sharedEducationContributors: List<CentreTeacher>)

/**
 * Keeps the educators a story is shared with in sync with the local database.
 */
internal class StoriesEducatorSelectSharedWithServiceImpl(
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
        super<StoriesEducatorSelectServiceImpl>.onStart()

        // switchMap drops the previous database's query when the session changes, so stale rows
        // are not emitted; an empty result gives null from firstOrNull, which filterNull discards,
        // leaving the relay's last value in place.
        sessionObservable.filterNull()
            .map { it.database }
            .switchMap { database ->
                database.storyQueries
                    .usersWhoAreSharedWithStory(storyDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToListAdapted<UsersWhoAreSharedWithStory, SharedEducationContributorsInfo>()
                    .map { it.firstOrNull().toOptional() }
                    .filterNull()
                    .map { it.sharedEducationContributors }
                    .map { rows -> rows.map { UserDescriptor.create(it.id) } }
            }
            .subscribe(
                {
                    // Shares the lock with the commit handler so the relay cannot change while a
                    // commit is writing.
                    synchronized(this) {
                        localSelectedEducatorsRelay.accept(it)
                    }
                }
            )
            .autoDispose(this);

        // Moves commit work onto the background scheduler, off the thread that emitted the commit.
        commitChangesRelay
            .observeOn(backgroundScheduler)
            // Ensures we take the latest localSelectedEducatorsRelay value with the latest sessionObservable
            .switchMap {
                // take(1) makes each commit write once; without it every later relay value,
                // including ones caused by this write re-running the query, would write again.
                Observable.combineLatest(
                    sessionObservable.filterNull(),
                    localSelectedEducatorsRelay,
                    BiFunction { session, selectedEducators -> session to selectedEducators }
                ).take(1)
            }
            .subscribe(
                { (session, selectedEducators) ->
                    synchronized(this) {
                        try {
                            // Trim and insert share one transaction, so readers never see the
                            // story with its rows deleted but not re-added; with two selected
                            // educators, all old rows go and exactly two are inserted.
                            session.database.transaction {
                                // First clean existing entries for the draft
                                session.database.storySharedEducationContributorQueries.trim(storyDescriptor.id)
                                // Then save current selected descriptors
                                selectedEducators.forEach {
                                    session.database.storySharedEducationContributorQueries.insert(
                                        StorySharedEducationContributor(
                                            storyId = storyDescriptor.id,
                                            contributorId = it.id(),
                                            parentId = null
                                        )
                                    )
                                }
                            }
                            // Reached only if the transaction completed without throwing.
                            session.storiesEducatorSharedWithSaveService.save(storyDescriptor)
                        } catch (e: Exception) {
                            // The exception is logged and swallowed, so the commit stream survives
                            // for later commits.
                            Timber.e(e, "Failed to commit share draft selection changes")
                        }
                    }
                }
            ).autoDispose(this)
    }
}
