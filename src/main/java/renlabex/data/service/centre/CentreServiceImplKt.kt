/*
 * Maps an API centre to a database row and gives a row its descriptor. The row's last column is
 * true only when administer permission is set.
 */
package renlabex.data.service.centre

import centre.data.Centre

import renlabex.data.service.feature.centre.CentreDescriptor

fun renlabex.data.api.entity.Centre.generateCentreRow(insertionIndex: Long): Centre {
  return Centre(
    id,
    insertionIndex,
    name,
    profileMedium,
    permissions,
    tzdbTimeZone,
    officeId,
    permissions?.administer ?: false,
  )
}

val Centre.centreDescriptor: CentreDescriptor
  get() = CentreDescriptor(id)
