/*
 * Wraps the JSON prompts array as a list of PromptedResponse entries.
 */
package renlabex.data.api.entity

data class PromptedResponses(val prompts: List<PromptedResponse>)
