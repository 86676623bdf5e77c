/*
 * True only for ViewState.Normal, so loading, error and any other state are filtered out.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.ui.ViewState
import io.reactivex.rxjava3.functions.Function

internal object NormalViewStateFilter : Function<ViewState, Boolean> {

    override fun apply(it: ViewState) = (it == ViewState.Normal)
}
