/*
 * Turns a list of parsed pending-story requests into an observable of built pending-story records.
 * For each request it takes the first preview that the media upload service emits for every
 * upload, zips those previews into one list and joins it with the request through
 * ResolvedInfoBuilder. It then zips the per-request results and hands the whole list to
 * RawPendingStoryBuilder. Each zip is limited by take(1), so the result emits at most once.
 */
package renlabex.data.service.story.editor.save

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Function
import renlabex.Database
import renlabex.data.html.HtmlParser
import renlabex.data.service.media.MediaUploadServiceInternal

internal class PendingStoriesCombiner(
    private val mediaUploadService: MediaUploadServiceInternal,
    private val database: Database,
    private val scheduler: Scheduler,
    private val context: Context,
    private val activeUserId: String,
    private val htmlParser: HtmlParser
) : Function<List<PendingStoryRequestInfoParsed>,
        ObservableSource<out List<RawPendingStoryInformation>>> {

    override fun apply(
        infos: List<PendingStoryRequestInfoParsed>
    ): ObservableSource<out List<RawPendingStoryInformation>> {
        // A zip over no sources completes without emitting, so an empty input emits one empty list
        // instead.
        if (infos.isEmpty()) {
            return Observable.just(listOf())
        }

        // A request with no uploads zips nothing, and defaultIfEmpty then supplies an empty media
        // list so that the request still resolves and keeps its place in the outer zip.
        return infos
            .map { info ->
                info
                    .mediaUploads
                    .mapNotNull { uploadInfo ->
                        mediaUploadService
                            .mediumPreviewObservable(uploadInfo)
                            .take(1)
                    }
                    .let { uploadObservables ->
                        Observable
                            .zip(uploadObservables, UploadingMediaArrayToList)
                            .defaultIfEmpty(listOf())
                            .take(1)
                            .map(ResolvedInfoBuilder(info))
                    }
            }
            .let { infoObservables ->
                Observable
                    .zip(infoObservables, ResolvedArrayToList)
                    .take(1)
                    .map(RawPendingStoryBuilder(database, scheduler, context, activeUserId, htmlParser))
            }
    }
}
