/*
 * Declares the contract between an editor text cell and its view model. It covers the streams the
 * view observes (initial text, tool toggles, drop-cursor offsets, drag state) and the calls the
 * view makes back (text updates, format tool selection, paste adjustment, return key). Only
 * modifyPastedText has a default, and it returns null.
 */
package renlabex.ui.editor.common

import android.text.Editable
import android.text.Spanned
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.ViewStateViewModel
import renlabex.ui.cell.UniqueIdentifiableViewModel

interface EditorTextInputViewModel :
    UniqueIdentifiableViewModel,
    ViewStateViewModel,
    TextInputViewModel {

    val toggleToolObservable: Observable<Int>
    fun updateSelectedFormatTools(tools: Set<Int>)

    fun update(text: Spanned)

    val supportsRichText: Boolean

    val textDidChangeObservable: Observable<Unit>

    val initialTextObservable: Observable<Spanned>

    fun modifyTextOnChange(text: Editable)

    /**
     * Used for any final modifications to pasted text.
     */
    fun modifyPastedText(text: Spanned): Spanned? = null

    fun shouldChangeText(range: IntRange, text: Spanned): Boolean

    val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>>

    fun onReturn()

    /**
     * Indicates if the InputConnection should show soft keyboard on focus.
     */
    val showSoftInputOnFocus: Boolean

    val beingDraggedObservable: Observable<Boolean>
}
