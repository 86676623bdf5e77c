/*
 * Routine editor measurement input cell: an EditorTextInputCell whose isTitle getter always
 * returns true.
 */
package com.renlabex.education.android.ui.editor.routine

import android.content.Context
import android.util.AttributeSet

import com.renlabex.education.android.ui.editor.common.EditorTextInputCell

class RoutineEditorMeasurementInputCell @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : EditorTextInputCell(context, attrs, defStyleAttr) {

  override val isTitle: Boolean
    get() = true

}
