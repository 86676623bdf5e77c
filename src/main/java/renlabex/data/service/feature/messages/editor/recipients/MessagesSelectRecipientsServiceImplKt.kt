/*
 * Groups a collection's elements by key. On each element it scans the groups, copies the group
 * whose first element has the same key, appends the element, and puts the copy back at the same
 * index. For example, keys a, b, a give [[a1, a2], [b1]].
 */
@file:JvmName("MessagesSelectRecipientsServiceImplKt")

package renlabex.data.service.feature.messages.editor.recipients

// Groups elements by key, keeping groups in order of their first appearance
fun <T> Collection<T>.flatGroupBy(groupClosureId: (T) -> Any): List<List<T>> {
    // Every stored group holds at least one element, so closure.first() cannot throw.
    val groups = mutableListOf<MutableList<T>>()

    for (element in this) {
        val key = groupClosureId(element)
        val group = mutableListOf<T>()
        var groupIndex = -1
        // Each key lives in at most one group, so at most one index matches.
        groups.forEachIndexed { i, closure ->
            if (groupClosureId(closure.first()) == key) {
                groupIndex = i
                group.addAll(closure)
            }
        }
        group.add(element)
        if (groupIndex == -1) {
            groups.add(group)
        } else {
            // Replacing at the same index keeps groups in first-appearance order.
            groups.removeAt(groupIndex)
            groups.add(groupIndex, group)
        }
    }
    return groups
}
