package renlabex.utility.extension

import java.util.regex.Pattern

/**
 * Counts runs of word characters and apostrophes as words;
 * each CJK ideograph counts as a word of its own.
 * */
val String.wordCount: Int
    get() {
        // \w does not cover CJK ideographs in Java, so each one is matched singly. Apostrophes
        // join words, so "don't" counts once.
        val matcher = Pattern.compile(
                "[\\w']+|[\\u3400-\\u4DB5\\u4E00-\\u9FCC]"
        ).matcher(this)
        var count = 0
        while (matcher.find()) {
            count++
        }
        return count
    }
