/*
 * Drops the toggled-tool value and emits Unit; ToggledToolStream uses it after
 * TextToolToggledFilter has already confirmed that Text is toggled.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.editor.common.toolbar.EditorToolbarToggleTool
import io.reactivex.rxjava3.functions.Function

internal object ToggledToolToUnit : Function<Optional<EditorToolbarToggleTool>, Unit> {
  override fun apply(optional: Optional<EditorToolbarToggleTool>) = Unit
}
