/*
 * Converts a user filter string to an FTS5 fuzzy match pattern through the fts5FuzzyQueryPattern
 * extension; any exception thrown here reaches the stream as an error.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Function
import java.io.IOException
import renlabex.utility.extension.fts5FuzzyQueryPattern

internal object FuzzyQueryPattern : Function<String, String>
{
    @Throws(IOException::class)
    override fun apply(filter: String): String
    {
        return filter.fts5FuzzyQueryPattern
    }
}
