package com.renlabex.education.android.data.service.note.editor.save

import android.content.Context
import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.education.android.data.html.HtmlParser
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class PendingNotesObservableFunction(
    private val mediaUploadService: MediaUploadServiceInternal,
    private val context: Context,
    private val htmlParser: HtmlParser
):
        Function<List<PendingNoteRequestInfoParsed>,
                ObservableSource<out List<RawPendingNoteInformation>>> {

    /**
     * This function maps a list of pending note infos to sources such that each source represents
     * that note's attributes. These sources are zipped.
     *
     * TODO This is kind of ugly... if you're looking to refactor, start here.
     */
    override fun apply(infos: List<PendingNoteRequestInfoParsed>):
        ObservableSource<out List<RawPendingNoteInformation>> {
        // Zipping an empty list of sources would complete without emitting, so an empty input
        // emits one empty list right away.
        if (infos.isEmpty()) {
            return Observable.just(listOf())
        }
        val nestedSelf= infos.map { info: PendingNoteRequestInfoParsed ->
            val medians = info.mediaUploads.mapNotNull {
                // take(1) means each upload contributes only its first preview, so zip can
                // complete.
                mediaUploadService.mediumPreviewObservable(it).take(1)
            }
            // A note with no uploads gives a zip that emits nothing, so defaultIfEmpty supplies an
            // empty media list.
            Observable.zip(medians, UploadingMediaArrayToList)
                    .defaultIfEmpty(listOf())
                    .take(1)
                    .map(ResolvedInfoMapper(info))
        }
        // Emits once, after every note has resolved its media. The list keeps the input order
        // until RawPendingInfoMapper reverses it.
        return Observable.zip(nestedSelf, ResolvedInfoArrayToList)
                .take(1)
                .map(RawPendingInfoMapper(context, htmlParser))
    }

}
