/*
 * Adapts one RoutinesEventEditorTextElement to the editor's text input view model. The element's
 * configuration supplies the keyboard type, the single-line mode, the placeholder and the length
 * limit. A BehaviorRelay seeded with the element's text holds the last accepted text, and update
 * writes accepted edits back to the element. Rich text, media paste, drag and format tools are
 * turned off through empty observables and empty handlers.
 */
package com.renlabex.education.android.ui.editor.routine

import android.text.Editable
import android.text.InputType
import android.text.Spanned
import android.text.SpannedString
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventEditorContentService
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventEditorTextElement
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeInputTextConfigurationType
import com.renlabex.education.android.ui.editor.common.DropCursorOffset
import io.reactivex.rxjava3.core.Observable

class RoutineEditorTextInputViewModelImpl(
    private val textElement: RoutinesEventEditorTextElement,
    private val contentService: RoutinesEventEditorContentService,
    viewIsVisibleObservable: Observable<Boolean>
) : RoutineEditorTextViewInputViewModel {

    /**
     * The diff identity comes from the element's descriptor, not its text.
     */
    override val uniqueId: Any
        get() = textElement.editorElementDescriptor

    override val isSingleLineDisplay: Boolean
        get() = textElement.configuration.singleLine

    override val inputType: Int
        get() = when (textElement.configuration.type) {
            RoutineTypeInputTextConfigurationType.Text -> {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                    InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
            }

            RoutineTypeInputTextConfigurationType.Number -> {
                // The number class with the decimal flag set.
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
        }

    override val supportsRichText: Boolean = false
    override val supportsPastingMedia: Boolean = false
    override val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>> = Observable.empty()
    override val beingDraggedObservable: Observable<Boolean> = Observable.empty()
    override val textDidChangeObservable: Observable<Unit> = Observable.empty()

    private val textRelay = BehaviorRelay.createDefault<Spanned>(SpannedString(textElement.text))
    /**
     * take(1) gives each subscriber only the value current when it subscribes, never later
     * accepted edits.
     */
    override val initialTextObservable: Observable<Spanned> = textRelay.take(1)
    override val toggleToolObservable: Observable<Int> = Observable.empty<Int>()
    /**
     * Emits a single false, so this model never asks the view for focus on its own.
     */
    override val requestFocusObservable: Observable<Boolean> = Observable.just(false)

    override fun update(text: Spanned) {
        val spanned = text.subSequence(0, text.length) as Spanned
        val textString = spanned.toString()
        // Only text that differs from the relay's value and passes validate is stored in both
        // relay and element; any other input leaves them at the last accepted text.
        if (textRelay.value != spanned && textElement.configuration.validate(textString)) {
            textRelay.accept(spanned)
            textElement.text = textString
        }
    }

    override fun blur() {
        textElement.didBlur()
    }

    override fun focus() {
        textElement.requestFocus()
    }

    override fun pasted(preparations: List<UriPreparation>) {
    }

    override fun onReturn() {
    }

    override val canBlur: Boolean = true
    override val showSoftInputOnFocus: Boolean = true
    /**
     * Read once at construction, unlike the configuration getters above, which read on each
     * access.
     */
    override val placeholderText: String = textElement.configuration.placeholder

    /**
     * Judged on the proposed text's length alone: maxLength 5 accepts five characters and rejects
     * six, and maxLength 0 accepts any length.
     */
    override fun shouldChangeText(range: IntRange, text: Spanned): Boolean =
        text.toString().textLimit(textElement.configuration.maxLength)

    override fun modifyTextOnChange(text: Editable) {
    }

    override fun updateSelectedFormatTools(tools: Set<Int>) {
    }

    private fun String.textLimit(maxTextLimit: ULong): Boolean {
        if (maxTextLimit == 0uL) return true
        return (length.toUInt().toULong() <= maxTextLimit)
    }
}
