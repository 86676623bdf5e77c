/*
 * Adds nothing to the media element, yet gives ChannelPostsEditorElement a distinct type to wrap
 * as Document.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.entity

interface ChannelPostsEditorDocumentElement : ChannelPostsEditorMediaElement
