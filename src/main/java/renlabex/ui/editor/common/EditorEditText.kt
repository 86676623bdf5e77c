/*
 * Extends the Aztec rich-text editor with reactive streams for the formatting at the cursor and
 * for media that a keyboard commits. Selection changes and the bold or italic toggles each push a
 * Unit into a relay, and combining the two relays recomputes the format list. Keyboard media goes
 * through a wrapped input connection: if pasting media is enabled, the connection requests read
 * permission when the keyboard grants it, prepares the URI and emits it on pastedMediaObservable.
 * Clipboard pastes are inserted at the selection as plain text.
 */
package renlabex.ui.editor.common

import android.content.ClipboardManager
import android.content.Context
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.core.os.BuildCompat
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.AztecTextFormat
import org.wordpress.aztec.ITextFormat
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.media.prepare

class EditorEditText : AztecText {

    constructor(context: Context) : super(context)

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet, defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
    ) : super(context, attrs, defStyleAttr)

    /**
     * Emits one UriPreparation for each accepted keyboard commit, and only to subscribers present
     * at that moment.
     */
    private val pastedMediaRelay = PublishRelay.create<UriPreparation>()

    val pastedMediaObservable: Observable<UriPreparation> = pastedMediaRelay

    /**
     * Checked on each content commit; while false, committed media is refused and nothing is
     * emitted.
     */
    var supportsPastingMedia: Boolean = false

    init {
        newlineTerminatesInlineSpans = false
        useEndOfBufferMarker = false
    }

    /**
     * Starts with a value so the combined stream can emit before any selection change happens.
     */
    private val selectionChangedRelay = BehaviorRelay.createDefault(Unit)
    private val appliedStylesDidChangeRelay = PublishRelay.create<Unit>()
    /**
     * combineLatest needs a value from both sources, so the default selection value and the
     * startWith seed make the first list available at subscription. Selection events move to the
     * main thread before the styles are read.
     */
    val appliedStylesInSelectionObservable: Observable<List<ITextFormat>> = Observable.combineLatest(
        selectionChangedRelay.observeOn(AndroidSchedulers.mainThread()),
        appliedStylesDidChangeRelay.startWith(Observable.just(Unit)),
        BiFunction<Unit, Unit, List<ITextFormat>> { _, _ ->
            if (isTextSelected) {
                // With text selected, the result is the formats applied within the selected range.
                getAppliedStyles(selectionStart, selectionEnd)
            } else {
                // With only a cursor, the result is the pending style list that the toggle methods
                // below edit.
                selectedStyles
            }
        })

    init {
        setOnSelectionChangedListener(object : AztecText.OnSelectionChangedListener {
            override fun onSelectionChanged(selStart: Int, selEnd: Int) {
                // Only signals that the selection moved; the combined stream reads the range again
                // from the view.
                selectionChangedRelay.accept(Unit)
            }
        })

        // Scales 8 dp to pixels, so a density-2 screen gets 16 px, and writes it straight into the
        // TextView field through the reflective extension.
        reflectedShadowRadius = 8f * resources.displayMetrics.density
    }

    /**
     * Returning false tells the input method that the content was not accepted.
     */
    private val commitContentListener = InputConnectionCompat.OnCommitContentListener { inputContentInfo, flags, _ ->
        if (!supportsPastingMedia) {
            return@OnCommitContentListener false
        } else if (BuildCompat.isAtLeastNMR1() && flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                return@OnCommitContentListener false
            }
        }

        // Prepares the URI with this view's context before emitting it.
        val preparation = inputContentInfo.contentUri.prepare(context)

        pastedMediaRelay.accept(preparation)

        true
    }


    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // If the superclass gives no connection, no MIME types are advertised and no wrapper is
        // made.
        val connection = super.onCreateInputConnection(outAttrs) ?: return null
        // Advertising image and video types lets keyboards offer such content, and the wrapper
        // routes those commits to commitContentListener.
        EditorInfoCompat.setContentMimeTypes(outAttrs, arrayOf("image/*", "video/*"))
        return InputConnectionCompat.createWrapper(connection, outAttrs, commitContentListener)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // Without focus, a paste replaces the whole text. With focus, the selection ends are put
        // in order and clamped at 0, so start 7 and end 3 give 3..7, and -1 gives 0..0.
        var min = 0
        var max = text.length

        if (isFocused) {
            min = Math.max(0, Math.min(selectionStart, selectionEnd))
            max = Math.max(0, Math.max(selectionStart, selectionEnd))
        }

        when (id) {
            // Both paste actions insert only the first clip item, coerced to plain text so its
            // spans are lost. They report success even when the clipboard is empty.
            android.R.id.paste, android.R.id.pasteAsPlainText -> {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = clipboard.primaryClip

                if (clipData != null && clipData.itemCount > 0) {
                    text.replace(min, max, clipData.getItemAt(0).coerceToText(context).toString())
                }
                return true
            }
        }

        // All other menu items are handled by Aztec.
        return super.onTextContextMenuItem(id)
    }

    /**
     * Listeners stay off while text is loaded so the initial text is not reported as an edit; the
     * stored cursor position is consumed from a copy, which is then set, and applied afterwards.
     */
    fun setInitialText(spanned: Spanned) {
        disableTextChangedListener()
        val sb = SpannableStringBuilder(spanned)
        val style = consumeCursorPosition(sb)
        setSelection(0)
        setTextKeepState(sb)
        enableTextChangedListener()
        // style holds the cursor offset that consumeCursorPosition returned, and it is applied
        // after the listeners are back on.
        setSelection(style)
    }

    /**
     * With a selection, Aztec toggles the span on the text. Otherwise the pending styles are
     * edited on a copy and reassigned. Turning bold off also drops STRONG, while turning it on
     * adds only BOLD.
     */
    fun toggleBold() {
        if (isTextSelected) {
            toggleFormatting(AztecTextFormat.FORMAT_BOLD)
        } else {
            selectedStyles = ArrayList(selectedStyles).apply {
                if (!remove(AztecTextFormat.FORMAT_BOLD)) {
                    add(AztecTextFormat.FORMAT_BOLD)
                } else {
                    remove(AztecTextFormat.FORMAT_STRONG)
                }
            }
        }
        // Emits after either branch so the combined stream reads the formats again.
        appliedStylesDidChangeRelay.accept(Unit)
    }

    /**
     * Works like toggleBold, except that removing italic also removes EMPHASIS and CITE.
     */
    fun toggleItalic() {
        if (isTextSelected) {
            toggleFormatting(AztecTextFormat.FORMAT_ITALIC)
        } else {
            selectedStyles = ArrayList(selectedStyles).apply {
                if (!remove(AztecTextFormat.FORMAT_ITALIC)) {
                    add(AztecTextFormat.FORMAT_ITALIC)
                } else {
                    remove(AztecTextFormat.FORMAT_EMPHASIS)
                    remove(AztecTextFormat.FORMAT_CITE)
                }
            }
        }
        appliedStylesDidChangeRelay.accept(Unit)
    }
}
