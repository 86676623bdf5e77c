/*
 * Converts between paragraph HTML and plain newline-separated text, in both directions.
 */
package renlabex.data.html

internal val String.simpleStripHtml: String
    get():String {
        // Example: "<p>a</p><p>b</p>" becomes "<p>a\n<p>b\n", loses the final newline, then has
        // all tags removed, giving "a\nb".
        val result = replace("<\\/ *[pP] *>".toRegex(), "\n")
        val withoutFinalNewlineIfNeeded = if (result.lastOrNull() == '\n') result.dropLast(1) else result
        return withoutFinalNewlineIfNeeded.replace("<[^>]+>".toRegex(), "")
    }

internal val String.simpleRecreateHtml: String
    get() {
        // "a\n\nb" yields <p>a</p><p><br></p><p>b</p>; lines already starting with <p pass through
        // unchanged.
        return split("\n").joinToString("") { paragraph ->
            when {
                paragraph.isEmpty() -> "<p><br></p>"
                paragraph == " " -> "<p>&nbsp;</p>"
                paragraph.startsWith("<p") -> paragraph
                else -> "<p>$paragraph</p>"
            }
        }
    }

/**
 * Exposes the getter to Java as simpleStripHtmlOf.
 */
@JvmName("simpleStripHtmlOf")
internal fun String.getSimpleStripHtml(): String = simpleStripHtml
