/*
 * Names three publishing modes.
 */
package com.renlabex.education.android.data.service.story.editor.save

/**
 * Private at top level, so it is visible only within this file.
 */
private enum class PublishType {
    Publish, Submit, Save
}
