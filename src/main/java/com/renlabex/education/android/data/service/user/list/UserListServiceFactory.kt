/*
 * Declares the contract for building a grouped character service from a given user list type.
 */
package com.renlabex.education.android.data.service.user.list

import com.renlabex.common.android.data.service.user.grouped.GroupedCharacterService
import com.renlabex.education.android.ui.user.list.UserListType

interface UserListServiceFactory {
  fun create(type: UserListType): GroupedCharacterService
}
