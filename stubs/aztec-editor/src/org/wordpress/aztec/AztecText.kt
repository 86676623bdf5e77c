// Stand-in for WordPress Aztec (not served): a rich-text EditText keeping bold and italic as StyleSpans.
package org.wordpress.aztec

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.widget.EditText

/**
 * An EditText whose bold and italic formats are [StyleSpan]s (subclasses included) in its text.
 * Text typed at a caret takes the pending [selectedStyles]; moving the caret makes the styles of
 * the character before it pending. Watchers added with [addTextChangedListener] are silenced
 * between [disableTextChangedListener] and [enableTextChangedListener].
 */
open class AztecText : EditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    interface OnSelectionChangedListener {
        fun onSelectionChanged(selStart: Int, selEnd: Int)
    }

    /**
     * When true a typed line break takes none of the pending styles.
     */
    var newlineTerminatesInlineSpans: Boolean = true

    /**
     * Kept for callers; this stand-in never puts an end-of-buffer marker into the text.
     */
    var useEndOfBufferMarker: Boolean = false

    // Fields below are null while the TextView constructor runs (it already reports selection
    // changes and adds watchers then); they are set right after it.
    private var pendingStyles: ArrayList<ITextFormat>? = ArrayList()
    private var gatedWatchers: MutableMap<TextWatcher, TextWatcher>? = HashMap()
    private var selectionChangedListener: OnSelectionChangedListener? = null
    private var textChangedListenerDisabled = false

    /**
     * The styles the next typed text takes.
     */
    var selectedStyles: ArrayList<ITextFormat>
        get() = pendingStyles ?: ArrayList()
        set(value) {
            pendingStyles = value
        }

    val isTextSelected: Boolean
        get() = selectionStart != selectionEnd && selectionStart >= 0 && selectionEnd >= 0

    init {
        super.addTextChangedListener(object : TextWatcher {
            private var insertStart = 0
            private var insertEnd = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                insertStart = start
                insertEnd = start + count
            }

            override fun afterTextChanged(s: Editable) {
                val start = insertStart
                val end = minOf(insertEnd, s.length)
                insertEnd = insertStart
                if (textChangedListenerDisabled || end <= start) return
                if (newlineTerminatesInlineSpans && s.subSequence(start, end).toString() == "\n") {
                    setStyle(s, start, end, Typeface.BOLD or Typeface.ITALIC, false)
                    return
                }
                val styles = selectedStyles
                setStyle(s, start, end, Typeface.BOLD, styles.any { it.typefaceStyle == Typeface.BOLD })
                setStyle(s, start, end, Typeface.ITALIC, styles.any { it.typefaceStyle == Typeface.ITALIC })
            }
        })
    }

    fun setOnSelectionChangedListener(listener: OnSelectionChangedListener) {
        selectionChangedListener = listener
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        if (pendingStyles == null) return
        if (selStart == selEnd && selStart >= 0) {
            pendingStyles = ArrayList(getAppliedStyles(selStart, selEnd))
        }
        selectionChangedListener?.onSelectionChanged(selStart, selEnd)
    }

    override fun addTextChangedListener(watcher: TextWatcher) {
        val gates = gatedWatchers ?: return super.addTextChangedListener(watcher)
        val gated = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (!textChangedListenerDisabled) watcher.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!textChangedListenerDisabled) watcher.onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable) {
                if (!textChangedListenerDisabled) watcher.afterTextChanged(s)
            }
        }
        gates[watcher] = gated
        super.addTextChangedListener(gated)
    }

    override fun removeTextChangedListener(watcher: TextWatcher) {
        super.removeTextChangedListener(gatedWatchers?.remove(watcher) ?: watcher)
    }

    fun disableTextChangedListener() {
        textChangedListenerDisabled = true
    }

    fun enableTextChangedListener() {
        textChangedListenerDisabled = false
    }

    /**
     * The caret position to restore after [text] is set: the current selection start, within the
     * bounds of [text].
     */
    fun consumeCursorPosition(text: SpannableStringBuilder): Int =
        selectionStart.coerceIn(0, text.length)

    /**
     * The formats covering all of [start]..[end]; for an empty range, those of the character
     * before it (or of the first character at the start of the text).
     */
    fun getAppliedStyles(start: Int, end: Int): List<ITextFormat> {
        val text = editableText ?: return emptyList()
        var from = minOf(start, end).coerceIn(0, text.length)
        var to = maxOf(start, end).coerceIn(0, text.length)
        if (from == to) {
            if (text.isEmpty()) return emptyList()
            if (from > 0) from -= 1 else to = 1
        }
        return listOfNotNull(
            AztecTextFormat.FORMAT_BOLD.takeIf { covers(text, from, to, Typeface.BOLD) },
            AztecTextFormat.FORMAT_ITALIC.takeIf { covers(text, from, to, Typeface.ITALIC) },
        )
    }

    /**
     * Turns [format] off over the selection if all of it has the format, else on over all of it.
     */
    fun toggleFormatting(format: ITextFormat) {
        val style = (format as? AztecTextFormat)?.typefaceStyle ?: return
        val text = editableText ?: return
        val start = minOf(selectionStart, selectionEnd).coerceAtLeast(0)
        val end = maxOf(selectionStart, selectionEnd).coerceAtMost(text.length)
        if (end <= start) return
        setStyle(text, start, end, style, !covers(text, start, end, style))
    }

    private val ITextFormat.typefaceStyle: Int
        get() = (this as? AztecTextFormat)?.typefaceStyle ?: Typeface.NORMAL

    private fun covers(text: Spanned, start: Int, end: Int, style: Int): Boolean {
        var position = start
        while (position < end) {
            val next = text.nextSpanTransition(position, end, StyleSpan::class.java)
            val styled = text.getSpans(position, next, StyleSpan::class.java).any {
                it.style and style != 0 && text.getSpanStart(it) <= position && text.getSpanEnd(it) >= next
            }
            if (!styled) return false
            position = next
        }
        return true
    }

    /**
     * Sets or clears the [style] bits over [start]..[end]: spans reaching outside the range keep
     * their parts outside it, and a span with other bits keeps those bits inside it.
     */
    private fun setStyle(text: Spannable, start: Int, end: Int, style: Int, on: Boolean) {
        for (span in text.getSpans(start, end, StyleSpan::class.java)) {
            val spanStart = text.getSpanStart(span)
            val spanEnd = text.getSpanEnd(span)
            if (span.style and style == 0 || spanEnd <= start || spanStart >= end) continue
            val flags = text.getSpanFlags(span)
            text.removeSpan(span)
            if (spanStart < start) text.setSpan(StyleSpan(span.style), spanStart, start, flags)
            if (spanEnd > end) text.setSpan(StyleSpan(span.style), end, spanEnd, flags)
            val rest = span.style and style.inv()
            if (rest != 0) {
                text.setSpan(StyleSpan(rest), maxOf(spanStart, start), minOf(spanEnd, end), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        if (on) {
            text.setSpan(StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
