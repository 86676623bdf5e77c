package renlabex.data.service.feature.routines.state

/**
 * At the low-level, the string formatting syntax is very simple: Any fragments using the
 * convention `%{}` -- like `%{name} is finally %{age} years old` -- will be interpolated
 * given a map of keys to values, eg `{"name" to "Ryan", "age" to 25}`.
 *
 * To create related collaborators, use the [remoteFormatted] convenience property.
 */
data class RemoteFormattedString internal constructor(private val value: String) {

    /**
     * Retrieve the interpolated value as a distinct Observable.
     */
    fun stringValueObservable(contextProvider: RemoteFormattedStringContextProvider) =
        contextProvider.contextObservable
            .map(::interpolate)
            .distinctUntilChanged()

    /**
     * Each match is looked up by the text between "%{" and "}"; for "%{name} is %{age}" with only
     * "name" given, the result is "Ryan is %{age}".
     */
    private fun interpolate(interpolations: Map<String, Any>) = regularExpression.findAll(value)
        .fold(value) { fullText, match ->
            val placeholderKey = value.substring(match.range).removePrefix("%{").removeSuffix("}")
            // Missing keys leave the placeholder untouched rather than inserting "null".
            val replacementText = interpolations[placeholderKey]?.toString()
            if (replacementText == null) fullText
            else fullText.replace("%{$placeholderKey}", replacementText)
        }

}
