/*
 * Lists the kinds of story update that a save status can refer to.
 */
package com.renlabex.education.android.data.service.storieseducator.save

enum class StoryUpdateSaveContext { Share, ShareOptions, ChangeEditor }
