/*
 * Adds a spacing cell, and the random default id makes two paddings of the same size compare
 * unequal.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.common.android.ui.cell.PaddingValue
import java.util.UUID

data class Padding(
    val padding: PaddingValue,
    @Suppress("MemberVisibilityCanBePrivate")
    internal val id: UUID = UUID.randomUUID()
) : ShowCell()
