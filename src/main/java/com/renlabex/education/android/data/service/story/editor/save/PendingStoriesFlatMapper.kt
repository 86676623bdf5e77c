/*
 * Resolves parsed pending story requests into raw pending story information. For each request it
 * zips the first preview of every media upload into a list, attaches that list via
 * ResolvedInfoMapper, then zips all requests through ResolvedArrayToList and hands the resolved
 * list to RawPendingStoriesLoader. Every stage takes only the first emission, so the result emits
 * at most once.
 */
package com.renlabex.education.android.data.service.story.editor.save

import android.content.Context
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.education.android.data.html.HtmlParser
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Function

private class PendingStoriesFlatMapper(
  private val mediaUploadService: MediaUploadServiceInternal, private val database: Database,
  private val scheduler: Scheduler, private val context: Context, private val activeUserId: String,
  private val htmlParser: HtmlParser
) : Function<List<PendingStoryRequestInfoParsed>, ObservableSource<out List<RawPendingStoryInformation>>> {

  override fun apply(infos: List<PendingStoryRequestInfoParsed>): ObservableSource<out List<RawPendingStoryInformation>> {

    // Zipping an empty list of sources completes without emitting, so empty input short-circuits
    // to one empty list.
    if (infos.isEmpty()) {
      return Observable.just(emptyList())
    }

    // A request without media has an empty inner zip that completes without a value;
    // defaultIfEmpty turns that into an empty media list.
    return Observable.zip(infos.map { request ->

      Observable.zip(request.mediaUploads.mapNotNull { medium ->

        mediaUploadService.mediumPreviewObservable(medium).take(1)

      }, MediaArrayToList)
        .defaultIfEmpty(emptyList<UploadingMediumPreview>())
        .take(1)
        .map(ResolvedInfoMapper(request))

    }, ResolvedArrayToList)
      .take(1)
      .map(RawPendingStoriesLoader(database, scheduler, context, activeUserId, htmlParser))
  }
}
