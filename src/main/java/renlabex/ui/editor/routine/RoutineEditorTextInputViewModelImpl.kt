/*
 * Adapts a routine text element to the shared editor text input contract. Text, placeholder,
 * single-line mode and keyboard type come from the element's configuration. update stores edited
 * text in both a relay and the element, but only when it differs from the current value and passes
 * the configuration's validation. shouldChangeText enforces the configured maximum length, and
 * focus and blur are forwarded to the element. Media pasting, rich text, dragging and format tools
 * are turned off here: their observables never emit and their callbacks do nothing.
 */
package renlabex.ui.editor.routine

import android.text.Editable
import android.text.InputType
import android.text.Spanned
import android.text.SpannedString
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import kotlin.ranges.IntRange
import renlabex.data.service.feature.routines.editor.content.RoutinesEventEditorContentService
import renlabex.data.service.feature.routines.editor.content.RoutinesEventEditorTextElement
import renlabex.data.service.feature.routines.entity.RoutineTypeInputTextConfigurationType
import renlabex.data.service.media.UriPreparation
import renlabex.ui.editor.common.DropCursorOffset

class RoutineEditorTextInputViewModelImpl(
        private val textElement: RoutinesEventEditorTextElement,
        private val contentService: RoutinesEventEditorContentService,
        viewIsVisibleObservable: Observable<Boolean>) : RoutineEditorTextViewInputViewModel {

    /**
     * Both flags start false and can only change inside this class, and no code here changes them.
     */
    override var supportsPastingMedia = false
        private set
    override var supportsRichText = false
        private set
    override val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>> = Observable.empty()
    override val beingDraggedObservable: Observable<Boolean> = Observable.empty()
    override val textDidChangeObservable: Observable<Unit> = Observable.empty()
    override val toggleToolObservable: Observable<Int> = Observable.empty()
    /**
     * Emits false once, so the cell is never asked to take focus from here.
     */
    override val requestFocusObservable: Observable<Boolean> = Observable.just(false)

    override val canBlur = true
    override val showSoftInputOnFocus = true

    override val uniqueId: Any
        get() = textElement.editorElementDescriptor
    override val isSingleLineDisplay: Boolean
        get() = textElement.configuration.singleLine
    override val inputType: Int
        get() = when (textElement.configuration.type) {
            // Text fields get sentence capitalisation and autocorrect; Number fields accept
            // decimals.
            RoutineTypeInputTextConfigurationType.Text -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
            RoutineTypeInputTextConfigurationType.Number -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }

    override val placeholderText: String = textElement.configuration.placeholder

    /**
     * Seeded with the element's text, so the cell starts with the stored value.
     */
    private val textRelay: BehaviorRelay<Spanned> = BehaviorRelay.createDefault(SpannedString(textElement.text))

    /**
     * take(1) delivers only the current value, so later accepted edits are not echoed back into
     * the field.
     */
    override val initialTextObservable: Observable<Spanned> = textRelay.take(1)

    override fun updateSelectedFormatTools(tools: Set<Int>) {

    }

    override fun pasted(preparations: List<UriPreparation>) {

    }

    override fun modifyTextOnChange(text: Editable) {

    }

    override fun onReturn() {

    }

    override fun update(text: Spanned) {
        // Converts the whole input to a Spanned; only its plain string is passed to validation and
        // stored on the element.
        val spanned = text.subSequence(0, text.length) as Spanned
        val normalizedText = spanned.toString()
        // Rejected or unchanged text leaves both the relay and the element as they were.
        if (textRelay.value != spanned && textElement.configuration.validate(normalizedText)) {
            textRelay.accept(spanned)
            textElement.text = normalizedText
        }
    }

    // A limit of zero means the length is unrestricted.
    private fun textWithinLimit(
            newText: String, limit: ULong): Boolean {
        if (limit == 0uL) {
            return true
        }
        // For example, limit 10 and an 11-character text give false, so the edit is refused.
        return newText.length.toUInt().toULong() <= limit
    }

    override fun shouldChangeText(
            range: IntRange,
            text: Spanned): Boolean {
        // The range argument is not used; only the length of the given text is checked against
        // maxLength.
        return textWithinLimit(
            text.toString(), textElement.configuration.maxLength
        )
    }

    override fun focus() {
        textElement.requestFocus()
    }

    override fun blur() {
        textElement.didBlur()
    }
}
