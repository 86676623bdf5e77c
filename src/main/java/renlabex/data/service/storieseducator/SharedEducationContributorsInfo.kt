/*
 * Holds a list of CentreTeacher entries under one named field.
 */
package renlabex.data.service.storieseducator

import renlabex.data.api.entity.CentreTeacher

data class SharedEducationContributorsInfo(
    val sharedEducationContributors: List<CentreTeacher>
)
