/*
 * Adds a final third value to Tuple2; withFourth builds a new Tuple4 from these values and the
 * given one.
 */
package com.renlabex.app.android.utility.tuple;

public class Tuple3<A, B, C> extends Tuple2<A, B> {
  public final C third;

  Tuple3(A first, B second, C third) {
    super(first, second);
    this.third = third;
  }

  public C getThird() { return third; }

  public <D> Tuple4<A, B, C, D> withFourth(D fourth) {
    return new Tuple4<A, B, C, D>(first, second, third, fourth);
  }
}
