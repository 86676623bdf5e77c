/*
 * String helpers for HTML escaping, building FTS5 prefix queries, case conversion and formatting
 * byte sizes. Escaping goes through TextUtilsCompat. Unescaping uses a private hand-written
 * decoder that is reached only through simpleHtmlUnescapedName.
 */
package renlabex.utility.extension

import androidx.core.text.TextUtilsCompat

import kotlin.math.ln
import kotlin.math.pow

val String.htmlEncode: String
    get() = TextUtilsCompat.htmlEncode(this)

val String.simpleHtmlEscapedName
    get() = this.htmlEncode

val String.simpleHtmlUnescapedName
    get() = this.htmlDecode

val String.fts5FuzzyQueryPattern: String
    get() {
        // Only letters, digits and whitespace are kept, which also drops FTS5 operator characters.
        val alphanumericOnly = filter { it.isLetterOrDigit() || it.isWhitespace() }
        val trimmed = alphanumericOnly.trim()
        val lowerCased = trimmed.lowercase()
        // For example, "Hello, World!" becomes "hello world" and then "hello*world", and the
        // trailing * added below gives "hello*world*". Input with no letters or digits returns an
        // empty string.
        val wordsSeparated = lowerCased.replace("\\s+".toRegex(), "*")
        return if (wordsSeparated.isEmpty()) wordsSeparated
        else "$wordsSeparated*"
    }

/**
 * "PendingApproval" and "pendingApproval" give "pending_approval".
 */
fun String.camelToSnakeCase(): String =
    replace(Regex("(?<=[a-z0-9])(?=[A-Z])"), "_").lowercase()

/**
 * "pending_approval" gives "PendingApproval".
 */
fun String.snakeToUpperCamelCase(): String =
    split('_').joinToString("") { part -> part.replaceFirstChar { it.uppercaseChar() } }

/**
 * Decodes in a single left-to-right pass. At each '&' it tries the 4-, 5- and 6-character entities
 * in turn, each guarded so that substring stays in bounds, and an '&' that matches none of them is
 * copied as is. Output is never rescanned, so "&amp;lt;" decodes to "&lt;" and not to "<".
 */
private val String.htmlDecode: String
    get() {
        val sb = StringBuilder()

        var i = 0
        while (i < this.length) {
            val ch = this[i]
            if (ch == '&') {
                when {
                    // i + 3 < length means at least four characters remain from position i.
                    i + 3 < this.length -> when (this.substring(i, i + 4)) {
                        "&lt;" -> {
                            sb.append('<'); i += 4; continue
                        }
                        "&gt;" -> {
                            sb.append('>'); i += 4; continue
                        }
                        else -> { /* do nothing and proceed */
                        }
                    }
                }
                when {
                    i + 4 < this.length -> when (this.substring(i, i + 5)) {
                        "&amp;" -> {
                            sb.append('&'); i += 5; continue
                        }
                        "&#39;" -> {
                            sb.append('\''); i += 5; continue
                        }
                        else -> { /* do nothing and proceed */
                        }
                    }
                }
                when {
                    i + 5 < this.length -> when (this.substring(i, i + 6)) {
                        "&quot;" -> {
                            sb.append('"'); i += 6; continue
                        }
                        "&apos;" -> {
                            sb.append('\''); i += 6; continue
                        }
                        else -> { /* do nothing and proceed */
                        }
                    }
                }
            }
            sb.append(ch)
            i++
        }
        return sb.toString()
    }

val Long.bytesToHumanReadableString: String
    get() {
        // Values under 1000, negatives included, print as plain bytes, for example "999B".
        if (this < 1000) return "${this}B"
        // exp counts the powers of 1000 at or below the value. For 1500, ln(1500)/ln(1000) ≈ 1.06
        // truncates to 1, which picks 'k' and prints "1.5 kB".
        val exp = (ln(this.toDouble()) / ln(1000.0)).toInt()
        // String.format uses the default locale here, so the decimal separator follows that
        // locale.
        return String.format("%.1f ${"kMGTPE"[exp - 1]}B", this / 1000.0.pow(exp.toDouble()))
    }
