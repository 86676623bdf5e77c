package com.renlabex.education.android.data.service.feature.messages.editor.recipients

/**
 * Groups the elements by the key returned from [groupClosureId], keeping the groups in the order
 * in which their keys first appear.
 */
fun <T> Collection<T>.flatGroupBy(groupClosureId: (T) -> Any): List<List<T>> = fold(mutableListOf<MutableList<T>>()) { list, t ->
    val key = groupClosureId(t)
    var group: MutableList<T> = mutableListOf()
    var removeIndex = 0
    var isNewGroup = true
    // Each group is compared by calling the key function on its first element, so keys are
    // recomputed per group on every element.
    list.forEachIndexed { currentIndex, currentGroup ->
        if (groupClosureId(currentGroup.first()) == key) {
            isNewGroup = false
            group = currentGroup
            removeIndex = currentIndex
        }
    }
    // A new group starts empty and gets the element here, so no group in the list is ever empty
    // and first() cannot throw.
    group.add(t)
    if (isNewGroup) {
        list.add(group)
    } else {
        // Removing and reinserting at the same index keeps the group's position, so groups stay in
        // first-appearance order.
        list.removeAt(removeIndex)
        list.add(removeIndex, group)
    }
    list
}
