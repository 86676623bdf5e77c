/*
 * Converts optional stored permissions into CentrePermissions. When none are stored, it falls back
 * to CentrePermissions.default, so downstream ability checks always get a value.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import centre.data.Permissions
import com.renlabex.common.android.data.api.entity.CentrePermissions
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import io.reactivex.rxjava3.functions.Function

internal object OptionalPermissionsToCentrePermissions : Function<Optional<Permissions>, CentrePermissions> {
    override fun apply(t: Optional<Permissions>): CentrePermissions {
        return t.map(::CentrePermissions).unwrap() ?: CentrePermissions.default
    }
}
