/*
 * Adapts a routine measurement element to the editor's text-input contract. The element's current
 * text seeds a relay, edits come back through update and shouldChangeText, and focus requests come
 * from the content service only while the view is visible. Rich text, media pasting, dragging,
 * drop cursors and format tools are turned off or left as no-ops, and focus and blur are passed
 * straight to the element.
 */
package renlabex.ui.editor.routine

import android.content.Context
import android.text.Editable
import android.text.Spanned

import com.jakewharton.rxrelay3.BehaviorRelay

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.R
import renlabex.data.service.feature.routines.editor.content.RoutinesEventEditorContentService
import renlabex.data.service.feature.routines.editor.content.RoutinesEventEditorMeasurementElement
import renlabex.data.service.media.UriPreparation
import renlabex.ui.editor.common.DropCursorOffset
import renlabex.ui.editor.common.EditorTextInputViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.unwrap

class RoutineEditorMeasureEditorTextInputViewModel(
    private val measurementElement: RoutinesEventEditorMeasurementElement,
    private val contentService: RoutinesEventEditorContentService,
    context: Context,
    viewIsVisibleObservable: Observable<Boolean>,
) : EditorTextInputViewModel {

    override val uniqueId: Any get() = measurementElement.editorElementDescriptor
    /**
     * Holds the last accepted text, seeded from the element so a value exists before any edit.
     */
    private val textRelay = BehaviorRelay.createDefault(measurementElement.text.measurementSpanned)
    /**
     * take(1) hands the view only the starting text, not later values that update puts into the
     * relay.
     */
    override val initialTextObservable: Observable<Spanned> = textRelay.take(1)
    /**
     * switchMap drops the focus stream whenever visibility turns false, so a focus request is
     * emitted only while the view is visible and the focused descriptor matches this element.
     */
    override val requestFocusObservable = viewIsVisibleObservable
        .switchMap { isVisible ->
            if (!isVisible) return@switchMap Observable.empty<Boolean>()
            contentService.focusedElementObservable.filter { it.unwrap() == measurementElement.editorElementDescriptor }.map { true }
        }
        .observeOnMain()
    override val showSoftInputOnFocus = true
    override val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>> = Observable.empty()
    override fun pasted(preparations: List<UriPreparation>) { }
    override val beingDraggedObservable: Observable<Boolean> = Observable.empty()
    override val canBlur = true
    override val textDidChangeObservable: Observable<Unit> = Observable.empty()
    override val toggleToolObservable: Observable<Int> = Observable.empty()
    override fun updateSelectedFormatTools(tools: Set<Int>) { }
    override val supportsRichText = false
    override val supportsPastingMedia = false
    override val placeholderText = context.getString(R.string.routine_editor_measurement_placeholder_override)

    override fun onReturn() { }

    override fun update(text: Spanned) {
        val safeText = text.subSequence(0, text.length) as Spanned
        val textString = safeText.toString()
        // Compares with the last accepted value using equals, so repeated updates with equal text
        // do not rewrite the element.
        val textDidChange = textRelay.value != safeText
        // Both checks must pass. If the selected measurement's validate rejects, say, "abc", then
        // update("abc") changes neither the relay nor the element, so both keep the last valid
        // text.
        if (textDidChange && measurementElement.selectedMeasurement.validate(textString)) {
            textRelay.accept(safeText)
            measurementElement.text = textString
        }
    }

    /**
     * Uses the same validate as update so the field can refuse a change before it is applied; only
     * the passed text is checked and range is ignored.
     */
    override fun shouldChangeText(range: IntRange, text: Spanned): Boolean {
        return measurementElement.selectedMeasurement.validate(text.toString())
    }

    override fun modifyTextOnChange(text: Editable) { }

    override fun focus() = measurementElement.requestFocus()
    override fun blur() = measurementElement.didBlur()
}
