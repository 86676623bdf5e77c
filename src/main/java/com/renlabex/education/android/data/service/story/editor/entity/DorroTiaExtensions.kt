/*
 * Builds a DorroTiaDescriptor from a DorroTia row's id and story_id.
 */
package com.renlabex.education.android.data.service.story.editor.entity

import dorroTia.data.DorroTia

internal val DorroTia.dorroTiaDescriptor get() = DorroTiaDescriptor(id, story_id)
