/*
 * Turns educator selection into a single-choice author picker for one story. setSelected keeps
 * only the latest educator chosen. Each commit pairs the session with that educator. It then runs
 * trim for the story, inserts a new StoryAuthor row and saves the story. Any failure is logged.
 */
package com.renlabex.education.android.data.service.storieseducator

import android.content.Context
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.session.EducationSession
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import story.data.StoryAuthor
import timber.log.Timber

class StoriesEducatorsChangeAuthorSelectServiceImpl(
  storyDescriptor: StoryDescriptor,
  context: Context,
  sessionService: SessionService,
  htmlParser: HtmlParser,
  backgroundScheduler: Scheduler
): StoriesEducatorSelectServiceImpl(
  storyDescriptor,
  context,
  sessionService,
  htmlParser,
  backgroundScheduler
) {

  override fun onStart() {
    super.onStart()
    // Each commit waits until a non-null session and a selected educator both exist, then uses
    // just that one pair (take(1)). A newer commit makes switchMap drop a wait that has not
    // finished.
    commitChangesRelay
      .observeOn(backgroundScheduler)
      .switchMap {
        Observable
          .combineLatest(
            sessionObservable.filterNull(),
            localSelectedEducatorsRelay
              .map<Optional<UserDescriptor>> { it.firstOrNull().toOptional() }
              .filterNull(),
            ::Pair
          )
          .take(1)
      }
      .subscribe { (session, educator) ->
        synchronized(this) {
          try {
            // trim and insert share one transaction, so they take effect together. save runs only
            // if the transaction completes without throwing.
            session.database.transaction {
              session.database.storyAuthorQueries.trim(storyDescriptor.id)

              val storyAuthor = StoryAuthor(
                story_id = storyDescriptor.id,
                author_id = educator.id(),
                stranger_id = null
              )
              session.database.storyAuthorQueries.insert(storyAuthor)
            }
            session.storiesEducatorChangeAuthorSaveService.save(storyDescriptor)
          } catch (e: Exception) {
            Timber.e(e, "Failed to commit change author selection changes")
          }
        }
      }
      .autoDispose(this)
  }

  override fun setSelected(descriptor: UserDescriptor, selected: Boolean) {
    // Deselecting is ignored. Selecting replaces the whole list, so choosing A and then B leaves
    // [B].
    if (!selected) return
    localSelectedEducatorsRelay.accept(
      listOf(descriptor)
    )
  }

}
