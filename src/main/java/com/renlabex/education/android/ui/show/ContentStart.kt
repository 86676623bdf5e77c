/*
 * Marks where content starts with padding, and the random default id keeps instances with equal
 * padding unequal.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.common.android.ui.cell.PaddingValue
import java.util.UUID

data class ContentStart(
    val padding: PaddingValue,
    @Suppress("MemberVisibilityCanBePrivate")
    internal val id: UUID = UUID.randomUUID()
) : ShowCell()
