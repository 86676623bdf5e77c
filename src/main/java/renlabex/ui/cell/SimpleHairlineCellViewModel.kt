/*
 * Hairline cell model whose default id is a new random UUID per instance.
 */
package renlabex.ui.cell

import java.util.UUID

class SimpleHairlineCellViewModel(override val uniqueId: Any = UUID.randomUUID()) : HairlineCellViewModel
