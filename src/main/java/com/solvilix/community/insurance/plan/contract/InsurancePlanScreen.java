/*
 * Contract for the plan screen: setters for the avatar, name, deadline, remaining days, progress
 * and body text, show and hide calls for a warning, an action button and the share targets, and a
 * ScreenListener that receives clicks on the warning, the button and the three share targets.
 */
package com.solvilix.community.insurance.plan.contract;

public interface InsurancePlanScreen {
    void loadAvatar(String imageUrl);

    void setName(String name);

    void setDate(String deadline);

    void setLeastDays(String leastDays);

    void setProgress(int from, int to, int cost, int budget, boolean payoff);

    void setBodyText(String text);

    void showWarning(String warning);

    void hideWarning();

    void showButton(String button);

    void hideButton();

    void setShareVisible(boolean weibo, boolean weChat, boolean qzone);

    void hideShareContainer();

    void setListener(ScreenListener l);

    /**
     * InsurancePlanScreenImpl calls these only after a listener has been set through setListener.
     */
    public interface ScreenListener {
        void onWarningClick();

        void onButtonClick();

        void onWeiboClick();

        void onWeixinClick();

        void onQzoneClick();
    }
}
