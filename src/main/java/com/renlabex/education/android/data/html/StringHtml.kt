package com.renlabex.education.android.data.html

/**
 * this strips any HTML tags from a string, converting paragraphs to new line characters and then
 * stripping all other HTML tags - there is no HTML verification so this should only really be used
 * with known HTML from the DB
 */
fun String.simpleStripHtml(): String {
    // `<p>Some text</p>` -> `Some text\n`
    var newStr = this.replace(Regex("<\\/ *[pP] *>"), "\n")

    // remove the trailing newline if its the last char
    newStr.lastOrNull()?.apply {
        // Only one trailing newline is dropped, so "<p>a</p><p></p>" still ends in "a\n".
        if (this == '\n') {
            newStr = newStr.dropLast(1)
        }
    }

    // remove the final tags
    newStr = newStr.replace(Regex("<[^>]+>"), "")
    // Entities such as &nbsp; are left as they are; only tags are removed.
    return newStr
}

/**
 * this converts a string to HTML, ignoring all current tags ... all lines are converted to paragraphs
 * its limited and only use in simple cases
 */
fun String.simpleRecreateHtml(): String {
    // Each line becomes one paragraph, e.g. "a\n\nb" gives "<p>a</p><p><br></p><p>b</p>".
    return this.split("\n").joinToString("") {
        when {
            // An empty paragraph needs a <br> to keep its blank line.
            it.isEmpty() -> "<p><br></p>"
            // A lone space would collapse, so it is written as &nbsp;.
            it == " " -> "<p>&nbsp;</p>"
            else -> if (it.startsWith("<p")) it else "<p>$it</p>"
        }
    }
}
