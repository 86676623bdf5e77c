/*
 * An element type that adds nothing to the media element contract.
 */
package renlabex.data.service.feature.messages.editor.entity

interface ChannelPostsEditorDocumentElement : ChannelPostsEditorMediaElement
