/*
 * Turns an API child model into a Child row, building its display name from trimmed first and last
 * names and falling back to displayName otherwise.
 */
package renlabex.data.api.entity

import child.data.Child
import renlabex.utility.extension.simpleHtmlEscapedName

val renlabex.data.api.model.entity.Child.fullName: String
    get() {
        val firstName = firstName?.trim()
        val lastName = lastName?.trim()
        // The joined name wins only if both parts exist and it is at least as long as displayName;
        // e.g. "Ann Lee" (7 chars) beats "Ann" (3), and a null displayName counts as empty.
        return if (firstName != null && lastName != null && "$firstName $lastName".length >= displayName.orEmpty().length) {
            "$firstName $lastName"
        } else {
            // Throws if displayName is null on this branch.
            displayName!!
        }
    }

/**
 * Throws unless profileMedium, createdAt and updatedAt are set; the full name is HTML-escaped
 * first.
 */
val renlabex.data.api.model.entity.Child.childRow: Child
    get() = Child(
        id,
        name,
        firstName,
        lastName,
        fullName.simpleHtmlEscapedName,
        birthday,
        gender,
        profileMedium!!,
        isAdmin,
        createdAt!!,
        updatedAt!!,
        adminFamilyIds
    )

/**
 * Gives Java callers the same row under distinct JVM names.
 */
@JvmName("childRowOf")
fun renlabex.data.api.model.entity.Child.getChildRow(): Child = childRow

@JvmName("childRowFor")
fun getChildRow(child: renlabex.data.api.model.entity.Child): Child = child.childRow
