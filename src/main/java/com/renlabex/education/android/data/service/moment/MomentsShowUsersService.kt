/*
 * Lists users for a moment as grouped characters; its factory builds one service per users service
 * type.
 */
package com.renlabex.education.android.data.service.moment

import com.renlabex.common.android.data.service.user.grouped.GroupedCharacterService

interface MomentsShowUsersService : GroupedCharacterService {
    interface Factory {
        fun create(type: MomentUsersServiceType): MomentsShowUsersService
    }
}
