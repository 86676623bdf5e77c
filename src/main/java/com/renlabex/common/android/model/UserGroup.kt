/*
 * Holds a group's id, name and users; equality, hashing and the text form all use those three
 * nullable fields.
 */
package com.renlabex.common.android.model

class UserGroup(
    val id: String?,
    val name: String?,
    val users: List<User>?
) : Model() {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val group = o as UserGroup

        if (id != group.id) return false
        if (name != group.name) return false
        return users == group.users
    }

    override fun hashCode(): Int {
        // A null field adds 0, so a group whose three fields are all null hashes to 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (users?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserGroup{id='$id', name='$name', users=$users}"
    }
}
