/*
 * Holds one of two preview services in a sealed type, letting callers keep the concrete service or
 * take it as a PreviewIndexService with its type argument erased.
 */
package com.renlabex.education.android.ui.home.stories

import com.renlabex.education.android.data.service.preview.MomentsPreviewService
import com.renlabex.education.android.data.service.preview.PreviewIndexService
import com.renlabex.education.android.data.service.preview.StoriesPreviewService

sealed class PreviewIndexServiceContext {

  class Stories(val storiesPreviewService: StoriesPreviewService) : PreviewIndexServiceContext()
  class Moments(val momentsPreviewService: MomentsPreviewService) : PreviewIndexServiceContext()

  /**
   * The when covers every sealed subclass, so a new subclass must be added here before it
   * compiles.
   */
  fun getErasedService(): PreviewIndexService<*> = when (this) {
    is Stories -> storiesPreviewService
    is Moments -> momentsPreviewService
  }
}
