/*
 * Describes one story's preview: reactive streams for status and shared contributors, plus a
 * draft-reflection count and a collaboration flag.
 */
package com.renlabex.education.android.data.service.preview

import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptorConvertible
import com.renlabex.education.android.data.service.storieseducator.ConcreteEducatorPreview

import io.reactivex.rxjava3.core.Observable

interface StoryPreview : ContentPreview, StoryDescriptorConvertible {
  val statusObservable: Observable<StoryPreviewStatus?>
  val sharedEducationContributorsObservable: Observable<List<ConcreteEducatorPreview>>
  val draftReflectionsCount: Long
  /**
   * Nullable, so null is a third state besides true and false.
   */
  val hasCollaboration: Boolean?
}
