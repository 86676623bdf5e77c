/*
 * Wraps a nullable LinkedPost list, so null and an empty list stay distinct.
 */
package evmeMex.data

import renlabex.data.api.entity.LinkedPost

data class FindLinkedPostsById(val linked_posts: List<LinkedPost>?)
