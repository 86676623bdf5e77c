/*
 * Keeps a list of groups together with a SparseArray index from group id to group, so getGroup
 * finds a group without scanning the list. The overridden add, addAll, set, remove and clear
 * methods update both the list and the index. tagsForGroup walks from a group to its parent
 * through the index, using the group's centreId, and gathers the tags of each group on the way.
 */
package com.renlabex.app.android.model;

import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Groups extends ArrayList<Group> {
    /**
     * Keyed by group id. When two groups share an id, the later one replaces the earlier one here,
     * while the list keeps both of them.
     */
    private SparseArray<Group> groupIdMap;

    public Groups() {
        super();
        groupIdMap = new SparseArray<Group>();

    }

    public Groups(int initialCapacity) {
        super(initialCapacity);
        groupIdMap = new SparseArray<Group>(initialCapacity);
    }

    /**
     * groupIdMap is assigned before addAll because the overridden addAll writes to it.
     */
    public Groups(Collection<? extends Group> collection) {
        super(collection.size());
        groupIdMap = new SparseArray<Group>(collection.size());
        addAll(collection);
    }

    /**
     * Returns null when no group with that id is indexed.
     */
    public Group getGroup(int gId) {
        return groupIdMap.get(gId);
    }

    public void removeGroup(int id) {
        Group g = groupIdMap.get(id);
        if (null != g) {
            groupIdMap.remove(id);
            // This goes through the remove(Object) override, which removes the index entry again;
            // that second removal does nothing.
            remove(g);
        }
    }

    @Override
    public void add(int location, Group g) {
        // g must be non-null, because its id is read to key the index.
        super.add(location, g);
        groupIdMap.put(g.id, g);
    }

    @Override
    public boolean add(Group g) {
        groupIdMap.put(g.id, g);
        return super.add(g);
    }

    @Override
    public boolean addAll(Collection<? extends Group> collection) {
        for (Group group : collection) {
            groupIdMap.put(group.id, group);
        }
        return super.addAll(collection);
    }

    @Override
    public boolean addAll(int index, Collection<? extends Group> collection) {
        for (Group group : collection) {
            groupIdMap.put(group.id, group);
        }
        return super.addAll(index, collection);
    }

    @Override
    public void clear() {
        groupIdMap.clear();
        super.clear();
    }

    @Override
    public Group remove(int index) {
        Group group = super.remove(index);
        if (group != null) {
            groupIdMap.remove(group.id);
        }
        return group;
    }

    @Override
    public boolean remove(Object object) {
        boolean removed = super.remove(object);
        if (removed && object instanceof Group) {
            groupIdMap.remove(((Group) object).id);
        }
        return removed;
    }

    @Override
    public Group set(int index, Group object) {
        Group removed = super.set(index, object);
        // The old entry is removed before the new one is put. If the old and new groups share an
        // id, the reverse order would delete the entry that was just added.
        if (removed != null) {
            groupIdMap.remove(removed.id);
        }
        if (object != null) {
            groupIdMap.put(object.id, object);
        }
        return removed;
    }

    /**
     * Logs and returns null for a null group; otherwise returns a new list built by findTagHelper.
     */
    public List<ValvoLia> tagsForGroup(Group group) {
        if (group == null) {
            Log.e("Groups", "null group asked for tags");
            return null;
        }

        return findTagHelper(group);
    }

    /**
     * Copies the group's own tags, then appends the tags of its parent, found recursively, so a
     * group's tags come before its ancestors' tags. Example: group 7 has tags [a] and centreId 2,
     * and group 2 has tags [b] and centreId 2; the result is [a, b].
     */
    private List<ValvoLia> findTagHelper(Group group) {
        List<ValvoLia> tags = (group.learningTags != null) ?
                new ArrayList<>(group.learningTags) : new ArrayList<>();

        // The id check stops a group that names itself as its centre from recursing forever. A
        // parent that is not in the index ends the walk.
        if (group.centreId != null && group.id != group.centreId) {
            Group parent = getGroup(group.centreId);
            if (parent != null) {
                List<ValvoLia> parentTags = findTagHelper(parent);
                tags.addAll(parentTags);
            }
        }

        return tags;
    }
}
