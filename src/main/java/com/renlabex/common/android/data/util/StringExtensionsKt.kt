package com.renlabex.common.android.data.util

import androidx.core.text.TextUtilsCompat
import kotlin.math.ln
import kotlin.math.pow

val String.htmlEncode: String
    get() = TextUtilsCompat.htmlEncode(this)

val String.simpleHtmlEscapedName: String
    get() = htmlEncode

val String.simpleHtmlUnescapedName: String
    get() = htmlDecode

/**
 * Decodes only the six entities checked below, scanning left to right once, so "&amp;lt;" becomes
 * "&lt;" rather than "<". Any other '&' sequence is copied unchanged.
 */
private val String.htmlDecode: String
    get() {
        val valueBuilder = StringBuilder()
        var i = 0
        while (i < length) {
            val char = this[i]
            if (char == '&') {
                // The bound check keeps substring inside the string; a trailing "&lt" shorter than
                // four characters is left as text.
                if (i + 3 < length && substring(i, i + 4) == "&lt;") {
                    valueBuilder.append('<')
                    i += 4
                    continue
                }
                if (i + 3 < length && substring(i, i + 4) == "&gt;") {
                    valueBuilder.append('>')
                    i += 4
                    continue
                }
                if (i + 4 < length && substring(i, i + 5) == "&amp;") {
                    valueBuilder.append('&')
                    i += 5
                    continue
                }
                if (i + 4 < length && substring(i, i + 5) == "&#39;") {
                    valueBuilder.append('\'')
                    i += 5
                    continue
                }
                if (i + 5 < length && substring(i, i + 6) == "&quot;") {
                    valueBuilder.append('"')
                    i += 6
                    continue
                }
                if (i + 5 < length && substring(i, i + 6) == "&apos;") {
                    valueBuilder.append('\'')
                    i += 6
                    continue
                }
            }
            valueBuilder.append(char)
            i += 1
        }
        return valueBuilder.toString()
    }

/**
 * Builds an FTS5 prefix query from letters and digits only, lowercased with a trailing '*', e.g.
 * "Ann-Marie" gives "annmarie*". Because whitespace is filtered out first, the whitespace replace
 * never matches. Empty or symbol-only input yields "" with no '*'.
 */
val String.fts5FuzzyQueryPattern: String
    get() {
        return filter { it.isLetterOrDigit() }
            .trim()
            .lowercase()
            .replace(Regex("\\s+"), "*")
            .let {
                if (it.isEmpty()) {
                    it
                } else {
                    "$it*"
                }
            }
    }

/**
 * Expects a file size as counted in bytes, and returns a [String] of
 * that size in a human-readable format in base-10.
 *
 * @receiver [Long]: The file size in bytes that you want as a human readable string.
 * @return [String]
 */
val Long.bytesToHumanReadableString: String
    get() {
        return if (this < 1000) {
            "${this}B"
        } else {
            // Counts how many powers of 1000 fit: 1_500_000 gives exponent 2, so result 1.5 and
            // "1.5 MB". Values of 1000 or more only reach here, so exponent is at least 1.
            val exponent = (ln(toDouble()) / ln(1000.0)).toInt()
            val result = toDouble() / 1000.0.pow(exponent)
            "%.1f %cB".format(result, "kMGTPE"[exponent - 1])
        }
    }
