/*
 * Rx mapping that renders an integer count as its decimal string, so 3 becomes "3", wrapped via
 * toOptional.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function

object CountText : Function<Int, Optional<out CharSequence>> {
  override fun apply(i: Int) = i.toString().toOptional()
}
