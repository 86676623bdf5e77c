/*
 * Holds a template containing %{name} placeholders and turns it into a stream of strings. The
 * context provider supplies the values to substitute.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable

data class RemoteFormattedString(private val value: String) {

    /**
     * Each new context map re-runs interpolation, and distinctUntilChanged drops emissions whose
     * resulting text equals the previous one.
     */
    fun stringValueObservable(
        contextProvider: RemoteFormattedStringContextProvider,
    ): Observable<String> = contextProvider.contextObservable
        .map { interpolate(interpolations = it) }
        .distinctUntilChanged()

    // Replaces each %{name} placeholder with its value from the context; unknown names stay as they are.
    private fun interpolate(interpolations: Map<String, Any>): String =
        regularExpression.findAll(value).fold(value) { interpolated, match ->
            val variableName = value.substring(match.range)
                .removePrefix(prefix = "%{")
                .removeSuffix(suffix = "}")
            // For "Hi %{name}, %{name}" and {"name": "Room 1"}, the first match replaces both
            // occurrences; the second match then finds nothing left to change.
            when (val variableValue = interpolations[variableName]) {
                null -> interpolated
                else -> interpolated.replace(
                    oldValue = value.substring(match.range),
                    newValue = variableValue.toString(),
                )
            }
        }
}
