/*
 * Prefixes a list of User cells with the captured section header.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.education.android.ui.show.SectionHeader
import com.renlabex.education.android.ui.show.ShowCell
import com.renlabex.education.android.ui.show.User
import io.reactivex.rxjava3.functions.Function

class PrependHeader(
  private val header: SectionHeader
) : Function<List<User>, List<ShowCell>> {
  override fun apply(children: List<User>) =
    children.takeIf { it.isNotEmpty() }?.let {
      mutableListOf<ShowCell>(header).apply { addAll(children) }
    } ?: children
}
