/*
 * Declares a grouped character service, created per story users service type.
 */
package renlabex.data.service.story.show

import renlabex.data.service.user.grouped.GroupedCharacterService

interface StoriesShowUsersService : GroupedCharacterService {
  interface Factory {
    fun create(type: StoryUsersServiceType): StoriesShowUsersService
  }
}
