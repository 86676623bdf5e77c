package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.utility.diff.Diffable

/**
 * A view model which contains a unique identifier.
 */
interface UniqueIdentifiableViewModel : Diffable {

    /** A unique identifier for a view model. */
    val uniqueId: Any

    /**
     * Diffing treats two view models as the same item exactly when their uniqueId values are
     * equal.
     */
    override val diffId: Any get() = uniqueId
}
