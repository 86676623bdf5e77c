/*
 * Rich-text editing view built on AztecText that adds keyboard media insertion, plain-text paste
 * and bold and italic toggles, and publishes which styles apply at the cursor. When a keyboard
 * commits an image or video, the wrapped input connection calls commitContentListener. If
 * supportsPastingMedia is set, the listener prepares the URI and emits it on
 * pastedMediaObservable. Selection changes and style toggles each push a Unit into their own
 * relay, and appliedStylesInSelectionObservable recomputes the style list whenever either relay
 * fires. Both constructors repeat the same setup, so a change to one must be copied to the other.
 */
package com.renlabex.education.android.ui.editor.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.core.os.BuildCompat
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.data.service.media.prepare
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.AztecTextFormat
import org.wordpress.aztec.ITextFormat
import kotlin.math.max

class EditorEditText : AztecText {
    /**
     * Checked on every committed content; when false, keyboard media is refused even though the
     * image and video types are still advertised.
     */
    var supportsPastingMedia: Boolean = false
    private val pastedMediaRelay: PublishRelay<UriPreparation> = PublishRelay.create()

    /**
     * Fired by toggleBold and toggleItalic so that style observers refresh even when the selection
     * did not move.
     */
    private val appliedStylesDidChangeRelay: PublishRelay<Unit> = PublishRelay.create()

    val pastedMediaObservable: Observable<UriPreparation> = pastedMediaRelay
    /**
     * Created with a default value so the combined observable can emit as soon as it is
     * subscribed.
     */
    private val selectionChangedRelay: BehaviorRelay<Unit>
    val appliedStylesInSelectionObservable: Observable<List<ITextFormat>>

    constructor(context: Context) : super(context) {
        setNewlineTerminatesInlineSpans(false)
        setUseEndOfBufferMarker(false)
        selectionChangedRelay = BehaviorRelay.createDefault(Unit)
        this.setOnSelectionChangedListener(object : OnSelectionChangedListener {
            override fun onSelectionChanged(selStart: Int, selEnd: Int) {
                selectionChangedRelay.accept(Unit)
            }
        })
        // combineLatest needs a value from both sources, and the relay default and startWith
        // supply them, so subscribers get the current styles at once and then again on every
        // selection move or toggle. With a range selected, the styles are read from that range;
        // otherwise they come from selectedStyles, the styles pending for the next typed text.
        appliedStylesInSelectionObservable = Observable.combineLatest(selectionChangedRelay.observeOn(AndroidSchedulers.mainThread()),
                appliedStylesDidChangeRelay.startWith(Observable.just(Unit)),
                BiFunction<Unit, Unit, List<ITextFormat>> { _, _ ->
                    if (isTextSelected) {
                        getAppliedStyles(selectionStart, selectionEnd)
                    } else {
                        selectedStyles
                    }
                }
        )
        // Shadow radius of 8dp converted to pixels, e.g. 16f at density 2.0, written through
        // reflection.
        setReflectedShadowRadius(8 * resources.displayMetrics.density)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
    ) : super(context, attrs, defStyleAttr) {
        setNewlineTerminatesInlineSpans(false)
        setUseEndOfBufferMarker(false)
        selectionChangedRelay = BehaviorRelay.createDefault(Unit)
        this.setOnSelectionChangedListener(object : OnSelectionChangedListener {
            override fun onSelectionChanged(selStart: Int, selEnd: Int) {
                selectionChangedRelay.accept(Unit)
            }
        })
        appliedStylesInSelectionObservable = Observable.combineLatest(selectionChangedRelay.observeOn(AndroidSchedulers.mainThread()),
                appliedStylesDidChangeRelay.startWith(Observable.just(Unit)),
                BiFunction<Unit, Unit, List<ITextFormat>> { _, _ ->
                    if (isTextSelected) {
                        getAppliedStyles(selectionStart, selectionEnd)
                    } else {
                        selectedStyles
                    }
                }
        )
        setReflectedShadowRadius(8 * resources.displayMetrics.density)
    }

    /**
     * Returning false tells the input method the content was not accepted; true is returned only
     * after the prepared URI has been passed to pastedMediaRelay.
     */
    private val commitContentListener: InputConnectionCompat.OnCommitContentListener = InputConnectionCompat.OnCommitContentListener { inputContentInfo, flags, _ ->
        if (!supportsPastingMedia) {
            return@OnCommitContentListener false
        }
        // Take read permission on the content when the keyboard grants it
        if (BuildCompat.isAtLeastNMR1() && flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
            // If the read grant can't be taken, the content is refused rather than emitting a URI
            // without that permission.
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                return@OnCommitContentListener false // return false if failed
            }
        }

        val preparation = inputContentInfo.contentUri.prepare(context)
        pastedMediaRelay.accept(preparation)
        true
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val ic = super.onCreateInputConnection(outAttrs) ?: return null

        // Advertising image and video types lets keyboards offer that content, and the wrapper
        // routes their commitContent calls to commitContentListener.
        EditorInfoCompat.setContentMimeTypes(outAttrs, arrayOf("image/*", "video/*"))
        // wrap the InputConnection to properly handle incoming content
        return InputConnectionCompat.createWrapper(ic, outAttrs, commitContentListener)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        var paste = false

        // Without focus the paste range covers the whole text, so a paste replaces everything.
        var min = 0
        var length = text.length

        if (isFocused) {
            val selStart = selectionStart
            val selEnd = selectionEnd

            // The selection ends are ordered and clamped at 0; e.g. start 7 and end 3 give min 3
            // and length 7, so characters 3 to 7 are replaced, which means length holds the end
            // index.
            min = max(0, kotlin.math.min(selStart, selEnd))
            length = max(0, max(selStart, selEnd))
        }

        val pasteAction = android.R.id.paste
        val pasteAsPlainTextAction = android.R.id.pasteAsPlainText

        when {
            // Both paste actions coerce only the first clip item to plain text, so clipboard
            // formatting is dropped, and the action counts as handled even when the clipboard is
            // empty.
            id == pasteAction || id == pasteAsPlainTextAction -> {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val primaryClip: ClipData? = clipboard.primaryClip
                primaryClip?.let {
                    if (it.itemCount > 0) {
                        val item: ClipData.Item = it.getItemAt(0)
                        val pasteString = item.coerceToText(context).toString()
                        text.replace(min, length, pasteString)
                    }
                }

                paste = true
            }
            else -> paste = super.onTextContextMenuItem(id)
        }

        return paste
    }

    /**
     * Loads content with the text-changed listener disabled. The selection moves to 0 first so the
     * old cursor can't point past the new text, and the consumed cursor position is applied only
     * after the listener is back on.
     */
    fun setInitialText(spanned: Spanned) {
        disableTextChangedListener()
        val sb = SpannableStringBuilder(spanned)
        // The cursor is read from a copy, so the marker is consumed from sb, which is then what
        // gets set.
        val cursorPosition = consumeCursorPosition(sb)
        this.setSelection(0)
        setTextKeepState(sb)
        enableTextChangedListener()
        this.setSelection(cursorPosition)
    }

    /**
     * With a selection the range is reformatted; otherwise only the pending styles change.
     * Removing BOLD also removes STRONG, so [BOLD, STRONG] becomes [], while [STRONG] becomes
     * [STRONG, BOLD] because BOLD was absent.
     */
    fun toggleBold() {
        if (isTextSelected) {
            toggleFormatting(AztecTextFormat.FORMAT_BOLD)
        } else {
            val newStyle = ArrayList(selectedStyles)
            if (!newStyle.remove(AztecTextFormat.FORMAT_BOLD)) {
                newStyle.add(AztecTextFormat.FORMAT_BOLD)
            } else {
                newStyle.remove(AztecTextFormat.FORMAT_STRONG)
            }
            selectedStyles = newStyle
        }
        appliedStylesDidChangeRelay.accept(Unit)
    }

    /**
     * Follows the same rule as toggleBold: turning italic off also drops EMPHASIS and CITE from
     * the pending styles.
     */
    fun toggleItalic() {
        if (isTextSelected) {
            toggleFormatting(AztecTextFormat.FORMAT_ITALIC)
        } else {
            val newStyle = ArrayList(selectedStyles)
            if (!newStyle.remove(AztecTextFormat.FORMAT_ITALIC)) {
                newStyle.add(AztecTextFormat.FORMAT_ITALIC)
            } else {
                newStyle.remove(AztecTextFormat.FORMAT_EMPHASIS)
                newStyle.remove(AztecTextFormat.FORMAT_CITE)
            }
            selectedStyles = newStyle
        }
        appliedStylesDidChangeRelay.accept(Unit)
    }
}
