/*
 * Stores one comment: its author, text, attached media, timestamps and nullable edit/delete
 * permissions. Equality, hashing and toString are written by hand for both Comment and its nested
 * Permissions. equals compares every field, and hashCode folds the same fields with a multiplier
 * of 31, counting null as 0. Objects that are equal therefore always hash alike.
 */
package com.renlabex.common.android.model

import com.renlabex.common.android.model.entity.Media
import java.util.Date

class Comment(
    val id: String?,
    val user: User?,
    val message: String?,
    val media: List<Media>?,
    val createdAt: Date?,
    val updatedAt: Date?,
    val permissions: Permissions?
) : Model() {

    /**
     * Edit and delete rights that the comment carries.
     */
    class Permissions(val edit: Boolean, val delete: Boolean) : Model() {

        companion object {
            /**
             * Shared instance that denies both edit and delete.
             */
            val ALL_FALSE = Permissions(false, false)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Only the exact same runtime class can match, so a subclass instance is never equal.
            if (other?.javaClass != javaClass) return false

            other as Permissions

            if (edit != other.edit) return false
            if (delete != other.delete) return false

            return true
        }

        override fun hashCode(): Int {
            // Booleans count as 1 or 0, so edit=true with delete=false hashes to 31*1+0 = 31.
            var result = if (edit) 1 else 0
            result = 31 * result + (if (delete) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Permissions{" +
                    "edit=$edit, " +
                    "delete=$delete}"
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Comment

        // Each field uses its own equals, so user and media compare by the rules of User and the
        // List implementation.
        if (id != other.id) return false
        if (user != other.user) return false
        if (message != other.message) return false
        if (media != other.media) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (permissions != other.permissions) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0 at its step, which keeps hashCode in step with equals on nulls.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (media?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + (permissions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Strings are wrapped in single quotes, so a null id prints as 'null'.
        return "Comment{" +
                "id='$id', " +
                "user=$user, " +
                "message='$message', " +
                "media=$media, " +
                "createdAt=$createdAt, " +
                "updatedAt=$updatedAt, " +
                "permissions=$permissions}"
    }

}
