package com.renlabex.education.android.ui.settings

import com.renlabex.common.android.ui.cell.PaddingValue
import java.util.UUID

/**
 * SettingsCell item that pads the list by its padding value.
 */
data class Padding(val padding: PaddingValue, internal val id: UUID = UUID.randomUUID()) : SettingsCell()
