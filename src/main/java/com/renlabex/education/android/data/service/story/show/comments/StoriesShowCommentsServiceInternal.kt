/*
 * Extends the public comments service with first-page members, and adds a factory that builds one
 * service for a given story descriptor.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.StoryComment
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor

import io.reactivex.rxjava3.core.Observable

interface StoriesShowCommentsServiceInternal : StoriesShowCommentsService {

    fun interface Factory {
        fun create(storyDescriptor: StoryDescriptor): StoriesShowCommentsServiceInternal
    }

    var firstPageWorkingObservable: Observable<Boolean>

    /**
     * Receives the first page's comments, the token for the following page, and the database to
     * write to.
     */
    fun acceptFirstPage(comments: List<StoryComment>, nextPageToken: String, database: Database)
}
