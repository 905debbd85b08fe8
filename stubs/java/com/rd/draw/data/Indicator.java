// Stand-in for PageIndicatorView (com.rd), a library no registry serves: the indicator's state.
package com.rd.draw.data;

/**
 * Only the count and the positions are kept; the library's sizes, colours and animation settings
 * are absent.
 */
public class Indicator {
    private int count;
    private int selectedPosition;
    private int selectingPosition;
    private int lastSelectedPosition;

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public int getSelectedPosition() { return selectedPosition; }
    public void setSelectedPosition(int position) { selectedPosition = position; }
    public int getSelectingPosition() { return selectingPosition; }
    public void setSelectingPosition(int position) { selectingPosition = position; }
    public int getLastSelectedPosition() { return lastSelectedPosition; }
    public void setLastSelectedPosition(int position) { lastSelectedPosition = position; }
}
