/*
 * Adapts centre permissions into a CentreRoutinesAbilities value as an RxJava Function, so a
 * stream of permissions can be mapped straight to routine abilities without a lambda.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.api.entity.CentrePermissions
import com.renlabex.education.android.data.service.feature.routines.entity.CentreRoutinesAbilities

import io.reactivex.rxjava3.functions.Function

internal object CentreRoutinesAbilitiesMapper :
    Function<CentrePermissions, CentreRoutinesAbilities> {
    override fun apply(permissions: CentrePermissions): CentreRoutinesAbilities {
        return CentreRoutinesAbilities(permissions)
    }
}
