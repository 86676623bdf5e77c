/*
 * Shared base for display elements that exposes an optional background colour.
 */
package renlabex.data.service.story.entity.display

interface StyledElement {
    val backgroundColor: Int?
}
