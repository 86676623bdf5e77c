/*
 * Adapts one measurement element to the editor's text input contract. It handles plain text only:
 * rich text, media pasting, drag and drop-cursor streams are turned off or empty. Text is held in
 * a relay seeded from the element, and an edit is stored in both the relay and the element only
 * after the selected measurement validates it. Focus requests come from the content service's
 * focused-element stream, and only while the view is visible.
 */
package com.renlabex.education.android.ui.editor.routine

import android.content.Context
import android.text.Editable
import android.text.Spanned
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventEditorContentService
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventEditorMeasurementElement
import com.renlabex.education.android.ui.editor.common.DropCursorOffset
import com.renlabex.education.android.ui.editor.common.EditorTextInputViewModel
import io.reactivex.rxjava3.core.Observable
import kotlin.ranges.IntRange

class RoutineEditorMeasureEditorTextInputViewModel(
    internal val measurementElement: RoutinesEventEditorMeasurementElement,
    private val contentService: RoutinesEventEditorContentService,
    context: Context,
    viewIsVisibleObservable: Observable<Boolean>
) : EditorTextInputViewModel {

    override val supportsRichText = false

    override val supportsPastingMedia = false

    override val showSoftInputOnFocus = true

    override val placeholderText = context
        .getString(R.string.routine_editor_measurement_placeholder_override)

    /**
     * Holds the last accepted text. update compares against it to skip repeats.
     */
    private val textRelay = BehaviorRelay
        .createDefault(measurementElement.text.getMeasurementSpanned())

    /**
     * Only the seed value is emitted, so text accepted later is not pushed back to the view.
     */
    override val initialTextObservable: Observable<Spanned> = textRelay.take(1)

    /**
     * switchMap drops the inner subscription when visibility becomes false, so focus changes that
     * happen while the view is hidden are ignored.
     */
    override val requestFocusObservable: Observable<Boolean> = viewIsVisibleObservable
        .switchMap { isVisible ->
            if (!isVisible) return@switchMap Observable.empty<Boolean>()
            // Emits true each time the service focuses the element with this input's descriptor,
            // the same value exposed as uniqueId.
            contentService.focusedElementObservable
                .filter { it.unwrap() == measurementElement.editorElementDescriptor }
                .map { true }
        }
        .observeOnMain()

    override val textDidChangeObservable: Observable<Unit> = Observable.empty()

    override val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>> = Observable.empty()

    override val toggleToolObservable: Observable<Int> = Observable.empty()

    override val beingDraggedObservable: Observable<Boolean> = Observable.empty()

    override val canBlur = true

    override val uniqueId: Any
        get() = measurementElement.editorElementDescriptor

    /**
     * Text that equals the stored value or fails validation is dropped silently, so the element
     * keeps its last valid text. Otherwise the relay is updated first and the element's text
     * second.
     */
    override fun update(text: Spanned) {
        // The whole text is taken as a Spanned subsequence, and that value is what the relay
        // compares and holds.
        val spanned = text.subSequence(0, text.length) as Spanned
        val textToString = spanned.toString()
        if (textRelay.value == spanned || !measurementElement.selectedMeasurement.validate(textToString)) {
            return
        }

        textRelay.accept(spanned)
        measurementElement.text = textToString
    }

    override fun pasted(preparations: List<UriPreparation>) {
        // Pasting media is not supported in the measurements
    }

    override fun onReturn() {
        // Disabled
    }

    /**
     * Focus and blur are delegated to the element, which reports them through the content
     * service's focus state.
     */
    override fun focus() {
        measurementElement.requestFocus()
    }

    override fun blur() {
        measurementElement.didBlur()
    }

    override fun updateSelectedFormatTools(tools: Set<Int>) {
        // Rich text is not supported in this scenario
    }

    override fun modifyTextOnChange(text: Editable) {
        // Rich text is not supported in this scenario
    }

    /**
     * Accepts the change only when the selected measurement validates the given text. This is the
     * same rule update applies.
     */
    override fun shouldChangeText(range: IntRange, text: Spanned): Boolean {
        return measurementElement.selectedMeasurement.validate(text.toString())
    }
}
