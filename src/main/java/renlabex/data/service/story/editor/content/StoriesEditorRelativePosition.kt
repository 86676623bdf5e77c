/*
 * Relative placements between editor elements, plus an Invalid value.
 */
package renlabex.data.service.story.editor.content

enum class StoriesEditorRelativePosition {
	Above,
	Below,
	BetweenLeftOf,
	BetweenRightOf,
	ToLeftOf,
	ToRightOf,

	Invalid,
}
