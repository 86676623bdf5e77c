/*
 * Two extensions: one gives a short display name for a user, and the other pairs an event type
 * with a routine configuration's type.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.save

import com.renlabex.common.android.model.entity.User
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaTypeDescriptor

import renvaVia.data.RoutineConfiguration

val User.firstNameWithFirstLetterOfLastName: String get() {
    val firstName = firstName()?.trim() ?: ""
    val lastNameInitial = lastName()?.trim()?.firstOrNull()?.toString() ?: ""

    // The trim removes the gap when a part is missing. First name "A" and last name "Bc" give "A
    // B", and no last name gives "A".
    return "$firstName $lastNameInitial".trim()
}

fun RoutineConfiguration.renvaViaTypeDescriptor(eventType: String): RenvaViaTypeDescriptor {
    return RenvaViaTypeDescriptor(eventType, type)
}
