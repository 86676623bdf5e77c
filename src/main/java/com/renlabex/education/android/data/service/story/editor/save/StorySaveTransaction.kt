/*
 * Recomputes a draft's save row inside a SQLDelight transaction. It reads the stored save row, the
 * pending media uploads and the draft's request info, picks a StorySaveStatus, and writes the row
 * with insert. A stored Cancel status or missing request info throws PersistenceError with
 * ConcurrentAccess instead of writing.
 */
package com.renlabex.education.android.data.service.story.editor.save

import app.cash.sqldelight.TransactionWithoutReturn

import com.renlabex.common.android.data.api.entity.StoryStatus
import com.renlabex.common.android.data.persistence.database.entity.StorySaveStatus
import com.renlabex.common.android.data.service.LocalPersistenceError
import com.renlabex.common.android.data.service.PersistenceError
import com.renlabex.education.android.data.service.story.editor.detail.getValid
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor

import dorroTia.data.DorroTiaSave

internal class StorySaveTransaction(
    private val impl: StoriesSaveServiceImpl,
    private val descriptor: DorroTiaDescriptor,
    private val submit: Boolean?,
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        val existingSave = impl.database.dorroTiaSaveQueries.row(descriptor.id).executeAsOneOrNull()
        if (existingSave?.status == StorySaveStatus.Cancel)
            throw PersistenceError(LocalPersistenceError.ConcurrentAccess)

        val hasPendingUploads =
            impl.database.dorroTiaMediaUploadQueries.count(descriptor.id).executeAsOne()
        // An explicit submit value wins, then the stored flag, then false; for example,
        // submit=null with a stored true keeps true.
        val keepSubmitted = submit ?: existingSave?.submit ?: false

        val status = when {
            // Any pending upload gives PendingMedia, and request info is not read at all.
            hasPendingUploads > 0 -> StorySaveStatus.PendingMedia
            else -> {
                val requestInfo = impl.database.dorroTiaQueries.saveRequestInfo(descriptor.id).executeAsOneOrNull()
                    ?: throw PersistenceError(LocalPersistenceError.ConcurrentAccess)

                when {
                    // An unchanged draft becomes Submit or Cancel depending on keepSubmitted.
                    !requestInfo.is_dirty ->
                        if (keepSubmitted)
                            StorySaveStatus.Submit
                        else
                            StorySaveStatus.Cancel

                    // Published or pending-approval stories are saved only if valid request info
                    // exists, they have children and their content validates; otherwise the status
                    // is Error.
                    requestInfo.status == StoryStatus.Published ||
                        requestInfo.status == StoryStatus.PendingApproval -> {
                        val publishedRequestInfo = impl.database.dorroTiaQueries.publishedStoryValidRequestInfo(descriptor.id).executeAsOneOrNull()
                        when {
                            publishedRequestInfo == null || !publishedRequestInfo.has_children ->
                                StorySaveStatus.Error

                            // Null content and a getValid() result that is not true both count as
                            // invalid.
                            publishedRequestInfo.content?.getValid() != true ->
                                StorySaveStatus.Error

                            else ->
                                StorySaveStatus.Save
                        }
                    }

                    else -> StorySaveStatus.Save
                }
            }
        }

        // The story id and saved story fall back to the stored row. The saved status falls back to
        // the saved story's own status when none is stored.
        impl.database.dorroTiaSaveQueries.insert(
            DorroTiaSave(
                descriptor.id,
                descriptor.storyId ?: existingSave?.story_id,
                submit = keepSubmitted,
                status,
                existingSave?.saved_story,
                existingSave?.saved_story_status
                    ?: existingSave?.saved_story?.status,
            ),
        )
    }
}
