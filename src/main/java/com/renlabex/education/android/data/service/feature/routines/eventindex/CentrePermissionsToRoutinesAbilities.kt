/*
 * Rx mapper that wraps a centre's permissions in a CentreRoutinesAbilities object, so a
 * permissions stream becomes a routines abilities stream with one map call.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.data.api.entity.CentrePermissions
import com.renlabex.education.android.data.service.feature.routines.entity.CentreRoutinesAbilities
import io.reactivex.rxjava3.functions.Function

internal object CentrePermissionsToRoutinesAbilities : Function<CentrePermissions, CentreRoutinesAbilities> {
    override fun apply(t: CentrePermissions): CentreRoutinesAbilities {
        return CentreRoutinesAbilities(t)
    }
}
