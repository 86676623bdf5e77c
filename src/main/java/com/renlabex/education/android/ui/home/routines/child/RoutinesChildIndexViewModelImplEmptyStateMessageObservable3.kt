/*
 * Wraps each resolved message string in an optional char sequence, widening String to CharSequence
 * for the empty-state message output.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function

internal object RoutinesChildIndexViewModelImplEmptyStateMessageObservable3
    : Function<String, Optional<out CharSequence>> {
    override fun apply(it: String): Optional<out CharSequence> {
        return it.toOptional()
    }
}
