// Stand-in for the SwipeCardsView library's BaseCardAdapter (com.huxq17.swipecardsview).
package com.huxq17.swipecardsview;

import android.view.View;

/** Supplies the cards of a card stack: how many, their layout, and how each card is bound. */
public abstract class BaseCardAdapter {

    public abstract int getCount();

    public abstract int getCardLayoutId();

    public abstract void onBindData(int position, View cardview);

    /** How many cards of the stack are shown at once. */
    public int getVisibleCardCount() {
        return 3;
    }
}
