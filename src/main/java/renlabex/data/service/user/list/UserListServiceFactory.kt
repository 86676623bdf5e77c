/*
 * Builds the GroupedCharacterService behind a user list of the given UserListType.
 */
package renlabex.data.service.user.list

import renlabex.data.service.user.grouped.GroupedCharacterService
import renlabex.ui.user.list.UserListType

interface UserListServiceFactory {
    fun create(type: UserListType): GroupedCharacterService
}
