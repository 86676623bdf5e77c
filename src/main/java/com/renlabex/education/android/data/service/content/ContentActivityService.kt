/*
 * Groups the per-feature activity services under one feature-scoped service and adds a stream of
 * pending content keyed by ContentActivityDescriptor.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.utility.diff.DiffedResult
import io.reactivex.rxjava3.core.Observable

/**
 * Coordinates data services that provide content [ContentActivity] items.
 */
interface ContentActivityService : FeatureScopedServiceType {
  val channelItemActivityService: ChannelItemActivityService
  val noteActivityService: NoteActivityService
  val storyActivityService: StoryActivityService
  val storyUpdateActivityService: StoryUpdateActivityService
  val renvaViaActivityService: RenvaViaActivityService
  /**
   * Its items share the descriptor type that previews produce through contentActivityDescriptor,
   * so the two can be matched.
   */
  val pendingContentObservable: Observable<DiffedResult<ContentActivityDescriptor>>
}
