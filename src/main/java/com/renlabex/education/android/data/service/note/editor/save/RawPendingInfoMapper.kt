/*
 * Builds raw pending-note records from fully resolved requests. Each request becomes a
 * ConcreteNotePreview, which is wrapped in a ConcreteNoteDetail and paired with centre and child
 * descriptors taken from the same request.
 */
package com.renlabex.education.android.data.service.note.editor.save

import android.content.Context
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.note.entity.ConcreteNoteDetail
import com.renlabex.education.android.data.service.note.entity.ConcreteNotePreview
import io.reactivex.rxjava3.functions.Function

internal class RawPendingInfoMapper(
    private val context: Context,
    private val parser: HtmlParser
):
        Function<List<PendingNoteRequestInfoResolved>, List<RawPendingNoteInformation>> {

    override fun apply(resolvedInfos: List<PendingNoteRequestInfoResolved>):
            List<RawPendingNoteInformation> {
        // The mapped list is reversed at the end, so the output order is the reverse of the input:
        // resolved requests A, B, C come out as C, B, A.
        return resolvedInfos.map { info ->
            val preview = ConcreteNotePreview(
                    info.note, info.user, info.saveStatus, info.localMedia)
            val detail = ConcreteNoteDetail(
                    context,
                    preview,
                    info,
                    parser)
            // The centre comes from the note's centre_id and the child from the request's child
            // id.
            RawPendingNoteInformation(
                    detail,
                    CentreDescriptor(info.note.centre_id),
                    ChildDescriptor(info.child.id))
        }.reversed()
    }

}
