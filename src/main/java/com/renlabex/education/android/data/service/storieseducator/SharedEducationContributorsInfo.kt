/*
 * Wraps a list of centre teachers as shared education contributors.
 */
package com.renlabex.education.android.data.service.storieseducator

import com.renlabex.common.android.data.api.entity.CentreTeacher

data class SharedEducationContributorsInfo(
        val sharedEducationContributors: List<CentreTeacher>)
