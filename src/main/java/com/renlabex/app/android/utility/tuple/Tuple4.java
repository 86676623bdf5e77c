/*
 * Adds a final fourth value to Tuple3; withFifth builds a new Tuple5 from these four values and
 * the given one, leaving this tuple unchanged.
 */
package com.renlabex.app.android.utility.tuple;

public class Tuple4<A, B, C, D> extends Tuple3<A, B, C> {
  public final D fourth;

  Tuple4(A first, B second, C third, D fourth) {
    super(first, second, third);
    this.fourth = fourth;
  }

  public D getFourth() { return fourth; }

  public <E> Tuple5<A, B, C, D, E> withFifth(E fifth) {
    return new Tuple5<A, B, C, D, E>(first, second, third, fourth, fifth);
  }
}
