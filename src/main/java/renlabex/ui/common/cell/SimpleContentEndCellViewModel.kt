/*
 * Minimal ContentEndCellViewModel whose uniqueId defaults to a new random UUID.
 */
package renlabex.ui.common.cell

import java.util.UUID

class SimpleContentEndCellViewModel(override val uniqueId: Any = UUID.randomUUID()) : ContentEndCellViewModel
