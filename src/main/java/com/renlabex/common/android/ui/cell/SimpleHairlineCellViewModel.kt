/*
 * Hairline model whose id is a fresh random UUID unless one is passed.
 */
package com.renlabex.common.android.ui.cell

import java.util.UUID

class SimpleHairlineCellViewModel(
    override val uniqueId: Any = UUID.randomUUID(),
) : HairlineCellViewModel
