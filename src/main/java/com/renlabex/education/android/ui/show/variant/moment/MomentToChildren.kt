/*
 * Gives the moment's children, or an empty list when the Optional holds no moment, so downstream
 * mapping always receives a list.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.moment.MomentDetail

import io.reactivex.rxjava3.functions.Function

internal object MomentToChildren : Function<Optional<MomentDetail>, List<ChildPreview>> {

    override fun apply(t: Optional<MomentDetail>): List<ChildPreview> {
        return t.unwrap()?.children ?: emptyList()
    }
}
