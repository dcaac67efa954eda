package com.solberex.statusstory.slider;

/**
 * Told which tab of a SlidingTabLayout the user picked.
 */
public interface TabChangeListener {
    void tabSelected(int position);
}
