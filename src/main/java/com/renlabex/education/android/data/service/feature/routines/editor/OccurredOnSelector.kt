/*
 * Extracts the occurredOn date from a State, for use in stream map operators.
 */
package com.renlabex.education.android.data.service.feature.routines.editor

import io.reactivex.rxjava3.functions.Function

import java.util.Date

private object OccurredOnSelector : Function<State, Date> {
    override fun apply(state: State): Date {
        return state.occurredOn
    }
}
