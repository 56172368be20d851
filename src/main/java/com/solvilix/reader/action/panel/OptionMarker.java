/*
 * Pairs an OptionCircleView with the data a sorting layout needs for one marker: either an option
 * or an id and number, plus a mode, a home position and the slot it holds, with -1 for none. The
 * constructor used sets the mode and the circle's look. The index constructor makes a numbered
 * MODE_CONTENT marker; the option constructors show the option code in a normal, fixed, right or
 * wrong state. OptionDragCallback reads the position and slot, and changes the slot on drops.
 */
package com.solvilix.reader.action.panel;

import android.content.Context;

import com.solvilix.reader.model.Option;

/**
 * 在paragraph 中显示的圆圈、数字、文字
 */
public class OptionMarker {

    public static final int MODE_LETTER = 0x21;
    public static final int MODE_CHECK = 0x22;
    public static final int MODE_CONTENT = 0x23;
    public static final int MODE_ANSWER = 0x24;
    public static final int MODE_FIXED = 0x25;

    private int mode;
    /**
     * -1 means no number; only the index constructor sets one.
     */
    private int number = -1;
    /**
     * -1 means the marker holds no slot. OptionDragCallback sets and clears it on drops.
     */
    private int slot = -1;
    private long id;
    private Option option;
    private OptionCircleView circleView;

    private Context context;

    /**
     * The home position in the layout. A released circle settles here when it misses every slot,
     * and the position of a slot marker is where circles dropped on it settle.
     */
    private int positionX;
    private int positionY;

    public OptionMarker(Context context, long id, int index) {
        this.context = context;
        this.id = id;
        this.mode = MODE_CONTENT;
        number = index;
        circleView = new OptionCircleView(context);
        circleView.setOptionStats(OptionCircleView.STATE_NORMAL);
        // The index is shown as text, so index 3 shows "3".
        circleView.setText("" + index);
    }

    public OptionMarker(Context context, Option option, int mode) {
        this.context = context;
        this.option = option;
        this.mode = mode;
        circleView = new OptionCircleView(context);
        // Only MODE_LETTER and MODE_CHECK set a look here. Other modes leave the circle in its
        // initial normal state with no text.
        switch (mode) {
            case MODE_LETTER:
                circleView.setOptionStats(OptionCircleView.STATE_NORMAL);
                circleView.setText(option.getCode());
                break;
            case MODE_CHECK:
                circleView.setOptionStats(OptionCircleView.STATE_FIXED);
                circleView.setText(option.getCode());
                break;
            default:
                break;
        }
    }

    public OptionMarker(Context context, long id, Option option, int mode) {
        this.context = context;
        this.id = id;
        this.option = option;
        this.mode = mode;
        circleView = new OptionCircleView(context);
        switch (mode) {
            case MODE_ANSWER:
                // In MODE_ANSWER the circle is RIGHT for the correct option and WRONG otherwise,
                // whatever the user chose. MODE_FIXED is always RIGHT.
                if (option.isAnswer()) {
                    circleView.setOptionStats(OptionCircleView.STATE_RIGHT);
                } else {
                    circleView.setOptionStats(OptionCircleView.STATE_WRONG);
                }
                circleView.setText(option.getCode());
                break;
            case MODE_FIXED:
                circleView.setOptionStats(OptionCircleView.STATE_RIGHT);
                circleView.setText(option.getCode());
                break;
            default:
                break;
        }
    }

    public void refresh() {
        if (circleView != null) {
            circleView.refresh();
        }
    }

    public int getMode() {
        return mode;
    }

    public OptionCircleView getCircleView() {
        return circleView;
    }

    public void setPositionX(int x) {
        positionX = x;
    }

    public void setPositionY(int y) {
        positionY = y;
    }

    public int getPositionX() {
        return positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public Option getOption() {
        return option;
    }

    public long getId() {
        return id;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public void setNumberVisible(boolean visible) {
        // Only MODE_CONTENT markers react. The number can be hidden and shown again because it is
        // kept in number.
        if (mode == MODE_CONTENT) {
            if (visible) {
                circleView.setText("" + number);
            } else {
                circleView.setText("");
            }
        }
    }
}
