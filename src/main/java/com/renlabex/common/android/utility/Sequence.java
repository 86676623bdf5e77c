/*
 * A LinkedList with chainable collection helpers. The transforming helpers hand FunctionalUtils a
 * new, empty Sequence to fill, so each step returns a Sequence that can be chained further.
 */
package com.renlabex.common.android.utility;

import com.renlabex.common.android.model.tuple.Tuple;
import com.renlabex.common.android.model.tuple.Tuple2;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.functions.Func2;

public class Sequence<T> extends LinkedList<T> {

    public Sequence() {
        super();
    }

    public Sequence(Collection<? extends T> collection) {
        super(collection);
    }

    /**
     * Copies the collection's elements into a new list, so later additions or removals in one list
     * do not show in the other.
     */
    public static <A> Sequence<A> of(Collection<A> collection) {
        return new Sequence<>(collection);
    }

    @SafeVarargs
    public static <A> Sequence<A> of(A... collection) {
        Sequence<A> sequence = new Sequence<>();
        Collections.addAll(sequence, collection);
        return sequence;
    }

    public <R> Sequence<R> map(Func1<T, R> mapper) {
        return FunctionalUtils.map(this, mapper, new Sequence<>());
    }

    public <R> Sequence<R> compactMap(Func1<T, R> mapper) {
        return FunctionalUtils.compactMap(this, new Sequence<>(), mapper);
    }

    public Sequence<T> filter(Func1<T, Boolean> takeWhen) {
        return FunctionalUtils.filter(this, takeWhen, new Sequence<>());
    }

    public <R> R reduce(R accum, Func2<R, T, R> aggregator) {
        return FunctionalUtils.reduce(this, accum, aggregator);
    }

    public Optional<T> find(Func1<T, Boolean> predicate) {
        return FunctionalUtils.find(this, predicate);
    }

    /**
     * Elements that match the predicate go to the second slot of the tuple and the rest go to the
     * first, each keeping its order. Example: splitting 1, 2, 3, 4 on "is even" gives 1, 3 first
     * and 2, 4 second.
     */
    public Tuple2<Sequence<T>, Sequence<T>> split(Func1<T, Boolean> predicate) {
        Sequence<T> left = new Sequence<>();
        Sequence<T> right = new Sequence<>();
        for (T object : this) {
            if (predicate.call(object)) {
                right.add(object);
            } else {
                left.add(object);
            }
        }
        return Tuple.Companion.create(left, right);
    }

    public void each(Action1<? super T> action) {
        FunctionalUtils.each(this, action);
    }

    public void eachWithIndex(Action2<Integer, ? super T> action) {
        FunctionalUtils.eachWithIndex(this, action);
    }
}
