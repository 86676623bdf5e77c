/*
 * Maps API centres to local Centre rows, and local rows to CentreDescriptor values that carry only
 * the centre id.
 */
package com.renlabex.education.android.data.service.centre

import centre.data.Centre
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.api.entity.Centre as ApiCentre

/**
 * insertionIndex comes from the caller, not the API entity, and tzdbTimeZone is stored in the
 * time_zone column.
 */
fun ApiCentre.generateCentreRow(insertionIndex: Long): Centre =
    Centre(
        id = id,
        insertion_index = insertionIndex,
        name = name,
        profile_medium = profileMedium,
        permissions = permissions,
        time_zone = tzdbTimeZone,
    )

val Centre.centreDescriptor: CentreDescriptor get() =
    CentreDescriptor(
        centreId = id,
    )
