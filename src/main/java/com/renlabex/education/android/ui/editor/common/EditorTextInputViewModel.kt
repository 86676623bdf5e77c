/*
 * Describes the view model behind a rich-text editor cell. It gives the cell its initial text,
 * focus, tool-toggle and drag streams, plus its flags. It receives text edits, selection formats,
 * focus changes and pastes back from the cell. The cell binds to it through a relay and calls
 * these actions from its text watcher and Rx pipelines.
 */
package com.renlabex.education.android.ui.editor.common

import android.text.Editable
import android.text.Spanned

import com.renlabex.common.android.ui.ViewStateViewModel
import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

import kotlin.ranges.IntRange

interface EditorTextInputViewModel : UniqueIdentifiableViewModel, ViewStateViewModel, TextInputViewModel {

    val initialTextObservable: Observable<Spanned>
    val textDidChangeObservable: Observable<Unit>

    val beingDraggedObservable: Observable<Boolean>
    val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>>

    val supportsRichText: Boolean
    val showSoftInputOnFocus: Boolean

    // MARK: Actions
    fun modifyPastedText(text: Spanned): Spanned? = null

    fun modifyTextOnChange(text: Editable)
    /**
     * The cell calls this from its text watcher for each change; it does not use the returned
     * value.
     */
    fun shouldChangeText(range: IntRange, text: Spanned): Boolean

    fun updateSelectedFormatTools(tools: MutableSet<Int>)
    fun update(text: Spanned)

    fun onReturn()

    val toggleToolObservable: Observable<Int>
}
