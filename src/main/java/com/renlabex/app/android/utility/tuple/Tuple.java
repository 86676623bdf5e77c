/*
 * Static overloads build Tuple2 through Tuple6 from two to six values, each calling the matching
 * constructor in this package. Callers outside the package can create tuples only through these
 * methods, since the constructors shown are package-private.
 */
package com.renlabex.app.android.utility.tuple;

/**
 * Helper for creating tuples.
 */
public abstract class Tuple {
  /**
   * Package-private, so Tuple can be subclassed only from within this package.
   */
  Tuple() { /* Noop */ }

  public static <A, B> Tuple2<A, B> create(A first, B second) {
    return new Tuple2<>(first, second);
  }

  public static <A, B, C> Tuple3<A, B, C> create(A first, B second, C third) {
    return new Tuple3<>(first, second, third);
  }

  public static <A, B, C, D> Tuple4<A, B, C, D> create(A first, B second, C third, D fourth) {
    return new Tuple4<>(first, second, third, fourth);
  }

  public static <A, B, C, D, E> Tuple5<A, B, C, D, E> create(A first, B second, C third, D fourth,
      E fifth) {
    return new Tuple5<>(first, second, third, fourth, fifth);
  }

  public static <A, B, C, D, E, F> Tuple6<A, B, C, D, E, F> create(A first, B second, C third,
      D fourth, E fifth, F sixth) {
    return new Tuple6<>(first, second, third, fourth, fifth, sixth);
  }
}
