/*
 * Declares the story counterpart of the note contract: a preview stream for each story descriptor,
 * a retry call, and a Single that emits a descriptor resolved from the one passed in.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.education.android.data.service.preview.StoryPreview

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface StoryActivityService : Service {

    fun storyPreviewObservable(descriptor: StoryDescriptor): Observable<StoryPreview>

    fun retry(story: StoryDescriptor)

    fun resolveRealDescriptor(storyDescriptor: StoryDescriptor): Single<StoryDescriptor>

}
