package renlabex.data.service.feature.routines.editor.save

import renlabex.data.api.model.entity.User
import renlabex.data.service.feature.routines.entity.RenvaViaTypeDescriptor
import renvaVia.data.RoutineConfiguration

/**
 * Joins the trimmed first name and the first character of the trimmed last name, then trims again
 * so a missing part leaves no stray space. "Ann" and " Lee " give "Ann L"; no names give "".
 */
val User.firstNameWithFirstLetterOfLastName: String
  get() = ((firstName?.trim() ?: "") + " " + (lastName?.trim()?.firstOrNull()?.toString() ?: "")).trim()

/**
 * Pairs the given event type with this configuration's own type.
 */
fun RoutineConfiguration.renvaViaTypeDescriptor(eventType: String) =
  RenvaViaTypeDescriptor(eventType, this.type)
