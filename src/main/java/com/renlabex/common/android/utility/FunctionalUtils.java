package com.renlabex.common.android.utility;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.functions.Func2;

public final class FunctionalUtils {
  private FunctionalUtils() {}

  /**
   * Writes into a new Sequence.
   */
  public static <T, R> List<R> map(List<T> list, Func1<T, R> f) {
    return map(list, f, new Sequence<R>());
  }

  /**
   * mutableListToWriteInto is mutated inside this function and then returned.
   */
  public static <L extends List<R>, T, R> L map(List<T> list, Func1<T, R> f, L mutableListToWriteInto) {
    for (T t : list) {
      mutableListToWriteInto.add(f.call(t));
    }
    return mutableListToWriteInto;
  }

  /**
   * mutableListToWriteInto is mutated inside this function and then returned.
   */
  public static <L extends List<R>, T, R> L compactMap(List<T> list, L mutableListToWriteInto, Func1<T, R> f) {
    for (T t : list) {
      R value = f.call(t);
      if (value != null) {
        mutableListToWriteInto.add(value);
      }
    }
    return mutableListToWriteInto;
  }

  /**
   * mutableListToWriteInto is mutated inside this function and then returned.
   */
  public static <L extends List<R>, T, R> L flatMap(List<T> list, L mutableListToWriteInto, Func1<T, List<R>> f) {
    for (T t : list) {
      List<R> value = f.call(t);
      if (value != null) {
        mutableListToWriteInto.addAll(value);
      }
    }
    return mutableListToWriteInto;
  }

  public static <R> List<R> filter(List<R> list, Func1<R, Boolean> f) {
    return filter(list, f, new Sequence<R>());
  }

  /**
   * mutableListToWriteInto is mutated inside this function and then returned.
   */
  public static <L extends List<R>, R> L filter(List<R> list, Func1<R, Boolean> f, L mutableListToWriteInto) {
    for (R r : list) {
      // f must not return null, because unboxing it would throw.
      boolean accept = f.call(r);
      if (accept) {
        mutableListToWriteInto.add(r);
      }
    }
    return mutableListToWriteInto;
  }

  /**
   * Left fold. With an empty list it returns initialValue unchanged.
   */
  public static <R, T> R reduce(List<T> list, R initialValue, Func2<R, T, R> f) {
    R acc = initialValue;
    for (T t : list) {
      acc = f.call(acc, t);
    }
    return acc;
  }

  /**
   * This method is named the same as Javascript's equivalent. It will return the first instance
   * where f.call returned true.
   *
   * Otherwise, it will return Optional.ofNullable(null)
   */
  public static <T> Optional<T> find(Iterable<T> iterable, Func1<T, Boolean> f) {
    // A matching null element gives an empty Optional, the same as no match at all.
    T chosen = null;
    for (T t : iterable) {
      if (f.call(t)) {
        chosen = t;
        break;
      }
    }
    return Optional.ofNullable(chosen);
  }

  /**
   * This method is named the same as Swift's equivalent. It will return the index of the first
   * instance where f.call returned true.
   *
   * Otherwise, it will return Optional.empty()
   */
  public static <T> Optional<Integer> indexWhere(Iterable<T> iterable, Func1<T, Boolean> f) {
    // Stops at the first match. The index counts the iterable's order from 0.
    int index = 0;
    for (T t : iterable) {
      if (f.call(t)) {
        return Optional.of(index);
      }
      index++;
    }
    return Optional.empty();
  }

  public static <T> void each(Iterable<T> iterable, Action1<? super T> action) {
    for (T t : iterable) {
      action.call(t);
    }
  }

  public static <T> void each(T[] array, Action1<? super T> action) {
    for (T t : array) {
      action.call(t);
    }
  }

  public static <T> void eachWithIndex(Iterable<T> iterable, Action2<Integer, ? super T> action) {
    int index = 0;
    for (T t : iterable) {
      // Indices start at 0 and follow iteration order.
      action.call(index++, t);
    }
  }

  public static <T> void eachWithIndex(T[] array, Action2<Integer, ? super T> action) {
    for (int i = 0; i < array.length; i++) {
      action.call(i, array[i]);
    }
  }
}
