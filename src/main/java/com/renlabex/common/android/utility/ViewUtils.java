/*
 * Geometry helpers for views that may be rotated and scaled, plus a helper that grows or shrinks a
 * ViewGroup's children while reusing views. isPointInsideView and boundingRectInWindow both set
 * the view's rotation to zero for a moment to read its unrotated position in the window, then
 * restore it. prepareForScrappableCount moves removed children into a caller-owned scrap list and
 * takes views from it before inflating new ones.
 */
package com.renlabex.common.android.utility;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static boolean isPointInsideView(float x, float y, View view) {
        final int[] location = new int[2];

        final float angle = view.getRotation();
        final float angleInRadians = (float) Math.toRadians(angle);

        // getLocationInWindow reflects the current rotation, so rotation is zeroed to get the
        // unrotated top-left corner and restored straight after.
        view.setRotation(0f);
        view.getLocationInWindow(location);
        view.setRotation(angle);

        final float left = location[0];
        final float top = location[1];
        final float centerX = left + view.getWidth() * view.getScaleX() / 2;
        final float centerY = top + view.getHeight() * view.getScaleY() / 2;

        // rotate the touch around the center of the view
        final double angleRadius = angleInRadians;
        final float sin = (float) Math.sin(angleRadius);
        final float cos = (float) Math.cos(angleRadius);
        // Rotates the touch point back around the view's centre by the view's angle so it can be
        // tested against unrotated bounds; with angle 90°, centre (100,100) and touch (100,150),
        // sin=1 and cos=0 give tx=150, ty=100.
        final float tx = cos * (x - centerX) + sin * (y - centerY) + centerX;
        final float ty = -sin * (x - centerX) + cos * (y - centerY) + centerY;

        final float right = left + view.getWidth() * view.getScaleX();
        final float bottom = top + view.getHeight() * view.getScaleY();

        // Strict comparisons treat points exactly on an edge as outside.
        return (tx > left && tx < right && ty > top && ty < bottom);
    }

    public static Rect boundingRectInWindow(View view) {
        final int[] location = new int[2];
        final float rotation = view.getRotation();

        view.setRotation(0f);
        view.getLocationInWindow(location);
        view.setRotation(rotation);

        final float left = location[0];
        final float top = location[1];
        final float width = view.getWidth() * view.getScaleX();
        final float height = view.getHeight() * view.getScaleY();
        final float centerX = left + view.getWidth() * view.getScaleX() / 2;
        final float centerY = top + view.getHeight() * view.getScaleY() / 2;

        RectF boundingRect = new RectF(left, top, left + width, top + height);
        Matrix rot = new Matrix();
        // Rotating the scaled rectangle about its centre and mapping it yields the axis-aligned
        // box around the rotated view; a 100×50 rectangle at 90° becomes 50×100 with the same
        // centre.
        rot.setRotate(rotation, centerX, centerY);
        rot.mapRect(boundingRect);
        Rect result = new Rect();
        // Rounds the float bounds to whole pixels for the integer Rect.
        boundingRect.round(result);
        return result;
    }

    /**
     * Makes viewGroup hold exactly count children of type T; negative counts throw, and an equal
     * count returns with no changes.
     */
    public static <T extends View> void prepareForScrappableCount(
        int count,
        ViewGroup viewGroup,
        List<T> scrap,
        int layoutResourceId
    ) {
        if (count < 0) {
            throw new IllegalArgumentException(
                "Asked to prepare for < 0 count (" + count + ")"
            );

        }

        if (count == viewGroup.getChildCount()) {
            return;
        }

        if (count > viewGroup.getChildCount()) {
            while (count != viewGroup.getChildCount()) {
                T view;
                if (scrap.size() > 0) {
                    // Reuses the most recently scrapped view first, so the scrap list works as a
                    // stack.
                    view = scrap.remove(scrap.size() - 1);
                } else {
                    int layoutId = layoutResourceId;

                    LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                    // Inflated without attaching so the single addView below adds it; the
                    // unchecked cast assumes the layout's root view is a T.
                    view = (T) inflater.inflate(layoutId, viewGroup, false);
                }

                viewGroup.addView(view);
            }

            return;
        }

        // Removes children from the end; for example shrinking 4 children to 2 scraps child 3 then
        // child 2, and a later grow to 3 reuses child 2.
        while (count != viewGroup.getChildCount()) {
            final int index = viewGroup.getChildCount() - 1;
            final View view = viewGroup.getChildAt(index);

            viewGroup.removeViewAt(index);
            scrap.add((T) view);
        }
    }
}
