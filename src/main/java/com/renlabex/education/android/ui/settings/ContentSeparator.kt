/*
 * Settings cell holding only a random UUID, so default instances differ.
 */
package com.renlabex.education.android.ui.settings

import java.util.UUID

data class ContentSeparator(internal val id: UUID = UUID.randomUUID()) : SettingsCell()
