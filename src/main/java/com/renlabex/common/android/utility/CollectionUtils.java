package com.renlabex.common.android.utility;

import com.renlabex.common.android.model.tuple.Tuple2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CollectionUtils {
  private CollectionUtils() {
  }

  /**
   * Removes entries whose referent has been collected. The collection's iterator must support
   * remove.
   */
  public static <T> void cleanWeakReferences(Collection<WeakReference<T>> references) {
    Iterator<WeakReference<T>> iterator = references.iterator();
    while (iterator.hasNext()) {
      WeakReference<T> next = iterator.next();
      if (next.get() == null) iterator.remove();
    }
  }

  /**
   * Returns a new collection containing each element of the first parameter
   * that is also found within the second parameter.
   */
  public static <T> Collection<T> intersection(Collection<T> array1, Collection<T> array2) {
    // Keeps array1's order and duplicates. The contains cost depends on array2's type.
    Collection<T> intersection = new Sequence<>();
    for (T t : array1) {
      if (array2.contains(t)) {
        intersection.add(t);
      }
    }
    return intersection;
  }

  /**
   * Duplicates collapse, and the iteration order of the result is not defined.
   */
  public static <T> Set<T> asSet(T... elements) {
    HashSet<T> set = new HashSet<>();
    for (int i = 0; i < elements.length; i++) {
      set.add(elements[i]);
    }
    return set;
  }

  public static <T> List<T> asList(Collection<T> collection) {
    return new ArrayList<>(collection);
  }

  @SafeVarargs
  public static <T0, T1> Map<T0, T1> asMap(Tuple2<T0, T1>... elements) {
    // If keys repeat, the last tuple wins.
    Map<T0, T1> result = new HashMap<>(elements.length);
    for (Tuple2<T0, T1> element : elements) {
      result.put(element.first, element.second);
    }
    return result;
  }

  /**
   * Treats null as empty.
   */
  public static int size(Collection<?> collection) {
    if (collection != null) {
      return collection.size();
    } else {
      return 0;
    }
  }

  /**
   * Copies at most maxLength leading elements of the given list into a new ArrayList.
   *
   * @param list      The list to clip
   * @param maxLength The max length to clip at
   * @return A new ArrayList holding the clipped elements
   */
  public static <T> List<T> clipList(List<T> list, int maxLength) {
    // When size is less than or equal to maxLength, the result is a full copy. For example, size 5
    // with max 3 gives elements 0 to 2.
    if (list.size() < maxLength) {
      return new ArrayList<>(list);
    }

    List<T> copy = new ArrayList<>(maxLength);
    for (int i = 0; i < maxLength; i++) {
      copy.add(list.get(i));
    }

    return copy;
  }
}
