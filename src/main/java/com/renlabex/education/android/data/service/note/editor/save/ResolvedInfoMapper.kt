/*
 * Completes one parsed pending-note request by adding the media previews resolved for it. It
 * copies note, user, child and save status from the captured request.
 */
package com.renlabex.education.android.data.service.note.editor.save

import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import io.reactivex.rxjava3.functions.Function

internal class ResolvedInfoMapper(
        private val info: PendingNoteRequestInfoParsed):
        Function<List<UploadingMediumPreview>, PendingNoteRequestInfoResolved> {

    /**
     * An empty media list passes through unchanged and gives a resolved request with no media.
     */
    override fun apply(media: List<UploadingMediumPreview>): PendingNoteRequestInfoResolved {
        return PendingNoteRequestInfoResolved(
                info.note, info.user, info.child, info.saveStatus, media)
    }

}
