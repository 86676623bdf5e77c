/*
 * Describes a list row by layout resource and an untyped inner view model, which ErasedReceiver
 * views accept.
 */
package com.renlabex.education.android.ui.common.metainfo

import androidx.annotation.LayoutRes

interface MetaInfoViewModel {

    @get:LayoutRes
    val layoutResId: Int

    val innerViewModel: Any

    interface ErasedReceiver {
        var erasedViewModel: Any?
    }
}
