package com.solvilix.community.checkin.view;

import java.util.List;

/**
 * The view that lists today's tasks when the user cannot check in yet. Tapping a task asks the
 * listener for the app that does it.
 */
public interface IUnableCheckinView {

    void setListener(SearchListener listener);

    void showTasks(List<Data> tasks);

    interface SearchListener {

        /**
         * query is the tapped task's name, which names the app module that does it.
         */
        void onQueryChanged(String query);
    }

    /**
     * One task row: its name, today's total and how many of them are done.
     */
    class Data {

        public final String name;

        public final int numberTotal;

        public final int numberFinished;

        public final boolean inPlan;

        public Data(String name, int numberTotal, int numberFinished, boolean inPlan) {
            this.name = name;
            this.numberTotal = numberTotal;
            this.numberFinished = numberFinished;
            this.inPlan = inPlan;
        }
    }
}
