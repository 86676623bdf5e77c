/*
 * Wraps a non-null collection state preview in Optional via toOptional, so it fits streams that
 * also carry the absent case, such as the input CollectionStateCountFunction expects.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional

import io.reactivex.rxjava3.functions.Function

internal object CollectionStatePreviewOptionalFunction :
    Function<CollectionStatePreview, Optional<CollectionStatePreview>> {
    override fun apply(
        it: CollectionStatePreview,
    ): Optional<CollectionStatePreview> {
        return it.toOptional()
    }
}
