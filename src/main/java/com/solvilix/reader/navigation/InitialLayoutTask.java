/*
 * Selects the first tab and places the indicator centred under it, 10dp above the container's
 * bottom edge.
 */
package com.solvilix.reader.navigation;

import com.solvilix.util.DisplayUtils;

class InitialLayoutTask implements Runnable {

    final HomeTabBar tabBar;

    InitialLayoutTask(HomeTabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public void run() {
        tabBar.selectTab(0);

        float left = tabBar.homeTab.getLeft() + tabBar.homeTab.getWidth() / 2 - tabBar.indicator.getWidth() / 2;
        // Only this task sets the vertical position; later moves change X alone.
        float y = tabBar.container.getHeight() - DisplayUtils.dpToPx(tabBar.host, 10f);
        tabBar.indicator.setY(y);
        tabBar.indicator.setX(left);
    }
}
