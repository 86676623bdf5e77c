/*
 * Converts the model Child into the child.data.Child row type. It passes the values positionally,
 * sends fullName through simpleHtmlEscapedName, and throws if profileMedium, createdAt or
 * updatedAt is null.
 */
@file:JvmName("ChildKt")

package com.renlabex.common.android.data.api.entity

import child.data.Child
import com.renlabex.common.android.data.util.simpleHtmlEscapedName

val com.renlabex.common.android.model.entity.Child.childRow: Child
    get() = Child(
        id(),
        name(),
        firstName(),
        lastName(),
        fullName.simpleHtmlEscapedName,
        birthday(),
        gender(),
        profileMedium()!!,
        isAdmin(),
        createdAt()!!,
        updatedAt()!!,
        adminFamilyIds()
    )

val com.renlabex.common.android.model.entity.Child.fullName: String
    get() {
        // Both names are trimmed, so padding never counts toward the length comparison below.
        val firstName = firstName()?.trim()
        val lastName = lastName()?.trim()
        // Prefer the composed name unless the display name is longer
        return if (firstName != null && lastName != null) {
            "$firstName $lastName".takeIf { it.length >= (displayName()?.length ?: 0) } ?: displayName()!!
        } else {
            // If either name part is missing, displayName must be non-null or this throws; e.g.
            // first "Ann", last "Lee" gives "Ann Lee" (7), but displayName "Annabel Lee" (11)
            // wins.
            displayName()!!
        }
    }
