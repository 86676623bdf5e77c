/*
 * Declares an empty class that has no members, state or behaviour.
 */
package renlabex.data.service.feature.messages.editor.save

class ChannelPostGenerateLookups
