package com.renlabex.education.android.data.service.story.show

/**
 * ChildMode asks for 100 comments; null leaves the count unset.
 */
val StoriesShowServiceImpl.Behaviour.requestCommentsCount: Int?
  get() = when (this) {
    StoriesShowServiceImpl.Behaviour.Normal -> null
    StoriesShowServiceImpl.Behaviour.ChildMode -> 100
  }
