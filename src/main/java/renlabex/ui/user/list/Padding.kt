/*
 * Padding gap cell; its random default id makes each instance diff as distinct.
 */
package renlabex.ui.user.list

import java.util.UUID
import renlabex.ui.cell.PaddingValue

data class Padding (val padding: PaddingValue, internal val id: Any = UUID.randomUUID()): UserListCell()
