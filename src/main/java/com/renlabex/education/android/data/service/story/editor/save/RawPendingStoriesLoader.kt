/*
 * Converts resolved pending story requests into raw pending story information, each carrying a
 * story detail built from a preview, the story status, the submit flag, its centre and its child
 * set. Publish permission for a story's centre is read from the database as a live boolean stream.
 * Within one call, each centre gets one stream, shared by every story in that centre. The returned
 * list is in reverse input order.
 */
package com.renlabex.education.android.data.service.story.editor.save

import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.StoryStatus
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.story.entity.ConcreteStoryDetail
import com.renlabex.education.android.data.service.story.entity.ConcreteStoryPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Function

internal class RawPendingStoriesLoader(
  private val database: Database, private val scheduler: Scheduler, private val context: Context,
  private val activeUserId: String, private val htmlParser: HtmlParser
) : Function<List<PendingStoryRequestInfoResolved>, List<RawPendingStoryInformation>> {

  override fun apply(resolvedInfos: List<PendingStoryRequestInfoResolved>): List<RawPendingStoryInformation> {

    // Local to this call, so streams are shared between stories of one batch but are not kept
    // across calls.
    val centrePublishPermissions = mutableMapOf<CentreDescriptor, Observable<Boolean>>()

    return resolvedInfos
      .map {

        // Whether the current user is allowed to publish the story into its centre, shared per centre
        val (centreDescriptor, centrePublishable) = it.story.centre_id?.let { centreId ->
          val centreDescriptor = CentreDescriptor(centreId)
          // Without a centre_id the descriptor is null and publishability is a constant false.
          centreDescriptor to (
            centrePublishPermissions.getOrPut(centreDescriptor) {
              centreDescriptor.let {
                // replayingShare keeps one database subscription and replays the latest flag to
                // later subscribers; distinctUntilChanged drops repeated values.
                database.centreQueries.permissions(it.id).asObservable(scheduler)
                  .mapToOptional()
                  .map(PublishPermissionMapper)
                  .distinctUntilChanged()
                  .replayingShare()
              }
            })
        } ?: null to Observable.just(false)

        // The boolean before centrePublishable is true when the save is a submit or the story is
        // already Published or PendingApproval.
        val preview = ConcreteStoryPreview(
          it.story, it.user, it.saveStatus, it.saveSubmit, it.savedStoryStatus, it.localMedia,
          activeUserId, (it.saveSubmit) || it.story.status == StoryStatus.Published
            || it.story.status == StoryStatus.PendingApproval,
          centrePublishable
        )
        val detail = ConcreteStoryDetail(context, preview, it, htmlParser)
        // Children are reduced to a set of id-based descriptors, so duplicate ids collapse into
        // one.
        RawPendingStoryInformation(
          detail, it.story.status, it.saveSubmit, centreDescriptor, it.children.map { ChildDescriptor(it.id) }.toSet()
        )
      }.reversed()
  }
}
