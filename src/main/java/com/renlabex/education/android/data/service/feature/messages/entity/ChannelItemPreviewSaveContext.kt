/*
 * Marks whether a save status refers to a plain save or media.
 */
package com.renlabex.education.android.data.service.feature.messages.entity

enum class ChannelItemPreviewSaveContext {
    Save,
    Media,
}
