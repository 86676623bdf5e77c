/*
 * Each invocation pushes one Unit into selectMediaRelay, notifying its subscribers of a
 * media-selection request.
 */
package com.renlabex.education.android.ui.editor.channel.toolbar

import com.jakewharton.rxrelay3.PublishRelay

internal class SelectMediaAction(val selectMediaRelay: PublishRelay<Unit>) : () -> Unit {
  override fun invoke() {
    Unit.apply(selectMediaRelay::accept)
  }
}
