/*
 * Names the two modes an educator selection can run in: sharing draft stories or changing their
 * author.
 */
package com.renlabex.education.android.data.service.storieseducator

sealed class StoriesEducatorsServiceType {
  object DraftStoriesShareWithEducators: StoriesEducatorsServiceType()
  object DraftStoriesChangeAuthor: StoriesEducatorsServiceType()
}
