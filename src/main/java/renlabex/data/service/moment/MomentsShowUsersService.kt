/*
 * A grouped character service for a moment's users; its Factory builds one per
 * MomentUsersServiceType.
 */
package renlabex.data.service.moment

import renlabex.data.service.user.grouped.GroupedCharacterService

interface MomentsShowUsersService : GroupedCharacterService {

    interface Factory {

        fun create(type: MomentUsersServiceType): MomentsShowUsersService
    }
}
