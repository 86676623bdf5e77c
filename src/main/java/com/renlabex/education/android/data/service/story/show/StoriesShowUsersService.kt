/*
 * Gives GroupedCharacterService a story-show type of its own, created per StoryUsersServiceType
 * through the nested Factory.
 */
package com.renlabex.education.android.data.service.story.show

import com.renlabex.common.android.data.service.user.grouped.GroupedCharacterService

interface StoriesShowUsersService : GroupedCharacterService {

  interface Factory {
    fun create(type: StoryUsersServiceType): StoriesShowUsersService
  }
}
