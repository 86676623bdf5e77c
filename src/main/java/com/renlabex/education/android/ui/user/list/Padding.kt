/*
 * List cell holding a padding value; its id defaults to a random UUID.
 */
package com.renlabex.education.android.ui.user.list

import com.renlabex.common.android.ui.cell.PaddingValue
import java.util.UUID

data class Padding(val padding: PaddingValue, internal val id: Any = UUID.randomUUID()) :
    UserListCell()
