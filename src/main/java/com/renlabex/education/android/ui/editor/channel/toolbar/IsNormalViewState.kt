/*
 * True only for ViewState.Normal; every other view state compares unequal and maps to false.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.common.android.ui.ViewState

import io.reactivex.rxjava3.functions.Function

internal object IsNormalViewState : Function<ViewState, Boolean> {
    override fun apply(it: ViewState) = it == ViewState.Normal
}
