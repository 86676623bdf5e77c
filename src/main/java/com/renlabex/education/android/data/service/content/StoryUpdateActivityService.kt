/*
 * Declares a contract for tracking updates to a story: an observable of status information keyed
 * by story descriptor, and a retry call that takes the descriptor together with a
 * StoryUpdateStatus value.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.education.android.data.service.storieseducator.save.StoryUpdateStatus
import com.renlabex.education.android.data.service.storieseducator.save.StoryUpdateStatusInformation

import io.reactivex.rxjava3.core.Observable

interface StoryUpdateActivityService : Service {
    fun storyUpdateStatusInformationObservable(storyDescriptor: StoryDescriptor): Observable<StoryUpdateStatusInformation>
    fun retryUpdate(storyDescriptor: StoryDescriptor, status: StoryUpdateStatus)
}
