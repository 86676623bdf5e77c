/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.save

class ChannelPostGenerateLookups
