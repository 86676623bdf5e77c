/*
 * Response body holding grouped users with value equality: two instances of the same class are
 * equal when their groupedUsers are equal, both null included, and hashCode uses the list hash or
 * 0 for null.
 */
package com.renlabex.common.android.model.response

import com.renlabex.common.android.model.UserGroup

class UserGroupsResponse(
    val groupedUsers: MutableList<UserGroup>?
) : ApiResponse<ApiResponse.BaseMeta>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as UserGroupsResponse
        return groupedUsers == other.groupedUsers
    }

    override fun hashCode(): Int = groupedUsers?.hashCode() ?: 0

    override fun toString(): String = "UserGroupsResponse{groupedUsers=$groupedUsers}"
}
