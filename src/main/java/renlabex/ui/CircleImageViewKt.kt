/*
 * Runs block with everything except clipPath drawable, then restores the canvas even if block
 * throws.
 */
@file:JvmName("CircleImageViewKt")

package renlabex.ui

import android.graphics.Canvas
import android.graphics.Path

public inline fun Canvas.withInverseClip(clipPath: Path, block: Canvas.() -> Unit) {
  val count = save()
  clipOutPath(clipPath)
  try {
    block()
  } finally {
    restoreToCount(count)
  }
}
