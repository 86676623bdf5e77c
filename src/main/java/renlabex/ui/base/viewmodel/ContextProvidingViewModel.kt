/*
 * Resolves string resources for a view model by delegating each lookup to the Context that the
 * implementer supplies.
 */
package renlabex.ui.base.viewmodel

import android.content.Context
import androidx.annotation.StringRes

interface ContextProvidingViewModel {
    val context: Context

    fun getText(@StringRes resId: Int): CharSequence = context.getText(resId)

    fun getString(@StringRes resId: Int): String = context.getString(resId)

    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String = context.getString(resId, *formatArgs)
}
