/*
 * Posted runnable that moves the tab bar's indicator to a stored index once the queue reaches it.
 */
package com.solvilix.reader.navigation;

class TabSelectTask implements Runnable {

    final HomeTabBar tabBar;
    final int index;

    TabSelectTask(HomeTabBar tabBar, int index) {
        this.tabBar = tabBar;
        this.index = index;
    }

    @Override
    public void run() {
        tabBar.moveIndicator(index);
    }
}
