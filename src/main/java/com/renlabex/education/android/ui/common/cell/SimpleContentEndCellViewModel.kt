/*
 * Each instance gets a fresh random UUID as its unique ID unless one is given.
 */
package com.renlabex.education.android.ui.common.cell

import java.util.UUID

class SimpleContentEndCellViewModel(
    override val uniqueId: Any = UUID.randomUUID()
) : ContentEndCellViewModel
