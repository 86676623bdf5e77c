/*
 * Builds pending-story records from resolved requests. Each request becomes a ConcreteStoryPreview
 * wrapped in a ConcreteStoryDetail. That detail is then packed with the story status, the submit
 * flag, the centre descriptor and the child descriptors. Publish permission is supplied as a live
 * database query for each centre, mapped to a Boolean, and the output list comes out in reverse
 * input order.
 */
package renlabex.data.service.story.editor.save

import android.content.Context
import app.cash.sqldelight.rx3.toObservable
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.api.entity.StoryStatus
import renlabex.data.html.HtmlParser
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.story.entity.ConcreteStoryDetail
import renlabex.data.service.story.entity.ConcreteStoryPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.extension.rx.mapToOptional

internal class RawPendingStoryBuilder(
    private val database: Database,
    private val scheduler: Scheduler,
    private val context: Context,
    private val activeUserId: String,
    private val htmlParser: HtmlParser
) : Function<List<PendingStoryRequestInfoResolved>, List<RawPendingStoryInformation>> {

    override fun apply(
        resolvedInfos: List<PendingStoryRequestInfoResolved>
    ): List<RawPendingStoryInformation> {
        // Holds one permission observable per centre within a single call, so stories that share a
        // centre also share one query.
        val publishPermissionMap =
            mutableMapOf<CentreDescriptor, Observable<Boolean>>()

        // The mapped list is reversed, so inputs A, B, C come out as records for C, B, A.
        return resolvedInfos.map { info ->
            val existingCentreId = info.story.centre_id
            // A story without centre_id gets no centre descriptor, and its record carries null for
            // the centre.
            val existingCentreDescriptor = if (existingCentreId != null) {
                CentreDescriptor(existingCentreId)
            }
            else {
                null
            }

            val publishPermissionKey: Observable<Boolean> = if (existingCentreDescriptor != null) {
                publishPermissionMap.getOrPut(existingCentreDescriptor) {
                    // distinctUntilChanged drops repeated emissions when the permissions row
                    // changes but the publish flag does not. replayingShare keeps a single
                    // upstream subscription and replays the latest flag to late subscribers.
                    database
                        .centreQueries
                        .permissions(existingCentreDescriptor.id)
                        .toObservable(scheduler)
                        .mapToOptional()
                        .map(PublishPermissionMapper)
                        .distinctUntilChanged()
                        .replayingShare()
                }
            }
            else {
                // Without a centre there is no publish permission
                Observable.just(false)
            }

            // The eighth argument is true when the request is being submitted or the story is
            // already Published or PendingApproval. For example, a story that is neither, with
            // saveSubmit false, gives false.
            val savedStoryPreview = ConcreteStoryPreview(
                info.story,
                info.user,
                info.saveStatus,
                info.saveSubmit,
                info.savedStoryStatus,
                info.localMedia,
                activeUserId,
                info.saveSubmit ||
                        info.story.status == StoryStatus.Published ||
                        info.story.status == StoryStatus.PendingApproval,
                publishPermissionKey
            )

            val storyDetail = ConcreteStoryDetail(
                context,
                savedStoryPreview,
                info,
                htmlParser
            )

            // Children are reduced to a set of descriptors, so duplicate child ids collapse into
            // one entry.
            RawPendingStoryInformation(
                storyDetail,
                info.story.status,
                info.saveSubmit,
                existingCentreDescriptor,
                info.children.map { ChildDescriptor(it.id) }.toSet()
            )
        }.reversed()
    }
}
