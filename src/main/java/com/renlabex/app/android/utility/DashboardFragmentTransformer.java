/*
 * On every page scroll of the dashboard ViewPager, collects state from subscribers and republishes
 * it with the scroll position. A check-in event is posted first so listeners can record whether
 * the left and right actions are showing. Its flags are then copied into a transformed event
 * posted on the same bus. Flags that no subscriber sets stay false.
 */
package com.renlabex.app.android.utility;

import androidx.viewpager.widget.ViewPager;

import com.renlabex.app.android.RenlabexApp;

public class DashboardFragmentTransformer extends ViewPager.SimpleOnPageChangeListener {
  
  @Override
  public void onPageScrolled(final int currentPosition, final float positionOffset,
      final int positionOffsetPixels) {
    // This must be posted before the transformed event is built, since that constructor reads its
    // flags only once.
    final DashboardFragmentCheckInEvent checkInEvent = new DashboardFragmentCheckInEvent();
    RenlabexApp.getEventBus().post(checkInEvent);
    
    RenlabexApp.getEventBus().post(new DashboardFragmentsTransformedEvent(
        checkInEvent, currentPosition, positionOffset, positionOffsetPixels));
  }
  
  /**
   * A mutable holder that subscribers fill in; it has no getters, so only the transformed event
   * reads it.
   */
  public static class DashboardFragmentCheckInEvent {
    private boolean isLeftActionShowing;
    private boolean isRightActionShowing;
    
    public void checkInLeftActionShowing(final boolean isLeftActionShowing) {
      this.isLeftActionShowing = isLeftActionShowing;
    }
    
    public void checkInRightActionShowing(final boolean isRightActionShowing) {
      this.isRightActionShowing = isRightActionShowing;
    }
  }
  
  public static class DashboardFragmentsTransformedEvent {
    private final boolean isLeftActionShowing;
    private final boolean isRightActionShowing;
    private final int position;
    private final float positionOffset;
    private final int positionOffsetPixels;
    
    public DashboardFragmentsTransformedEvent(final DashboardFragmentCheckInEvent checkInEvent,
        final int position, final float positionOffset, final int positionOffsetPixels) {
      // This is a snapshot, so later check-in calls do not change the event.
      this.isLeftActionShowing = checkInEvent.isLeftActionShowing;
      this.isRightActionShowing = checkInEvent.isRightActionShowing;
      this.position = position;
      this.positionOffset = positionOffset;
      this.positionOffsetPixels = positionOffsetPixels;
    }
    
    public boolean isLeftActionShowing() {
      return this.isLeftActionShowing;
    }
    
    public boolean isRightActionShowing() {
      return this.isRightActionShowing;
    }
    
    public int getPosition() {
      return this.position;
    }
    
    public float getPositionOffset() {
      return this.positionOffset;
    }
    
    public int getPositionOffsetPixels() {
      return this.positionOffsetPixels;
    }
  }
}
