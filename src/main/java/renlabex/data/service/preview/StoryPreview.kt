/*
 * A story shown in a preview list, extending ContentPreview with a collaboration flag, a stream of
 * shared educators and a status stream.
 */
package renlabex.data.service.preview

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.feature.story.entity.StoryDescriptorConvertible
import renlabex.data.service.storieseducator.ConcreteEducatorPreview

interface StoryPreview :
  ContentPreview,
  StoryDescriptorConvertible {
  val hasCollaboration: Boolean?
  val sharedEducationContributorsObservable: Observable<List<ConcreteEducatorPreview>>
  val statusObservable: Observable<StoryPreviewStatus>
}
