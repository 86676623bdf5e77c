/*
 * Maps each service behaviour to the comment count it requests, with ChildMode fixed at 100.
 */
package renlabex.data.service.story.show

internal val StoriesShowServiceImpl.Behaviour.requestCommentsCount: Int?
  get() = when (this) {
    StoriesShowServiceImpl.Behaviour.Normal -> null
    StoriesShowServiceImpl.Behaviour.ChildMode -> 100
  }
