/*
 * Sets out the operations for saving edited stories and for watching stories whose save is still
 * pending. The nested factory creates one instance for each user id, from a database, an API and a
 * media upload service.
 */
package com.renlabex.education.android.data.service.story.editor.save

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadServiceInternal
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.preview.StoriesPreviewContext
import com.renlabex.education.android.data.service.preview.StoryPreview
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.service.story.entity.StoryDetail

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import kotlin.Unit

interface StoriesSaveService : Service {

    fun getPendingStoriesObservable(): Observable<List<StoryPreview>>

    /**
     * Returns nothing, so callers see the outcome through the pending-story observables rather
     * than through this call.
     */
    fun save(story: DorroTiaDescriptor, submit: Boolean)

    fun retry(story: DorroTiaDescriptor)

    fun cancel(story: DorroTiaDescriptor)

    /**
     * Unlike save, retry and cancel, delete reports completion through a Single.
     */
    fun delete(stories: List<StoryDescriptor>): Single<Unit>

    /**
     * The Optional lets the stream emit a result even when the descriptor has no pending detail.
     */
    fun pendingStoryDetailObservable(descriptor: StoryDescriptor): Observable<Optional<StoryDetail>>

    /**
     * Has the same element type as getPendingStoriesObservable, but takes a preview context as
     * well.
     */
    fun pendingStoriesObservable(context: StoriesPreviewContext): Observable<List<StoryPreview>>

    interface Factory {

        // Each instance is tied to one user id and gets its own storage, network and upload
        // dependencies.
        fun create(userId: String, database: Database, api: Api, uploadService: MediaUploadServiceInternal): StoriesSaveService
    }
}
