/*
 * Listener for the question layout's expand animation. When built with finishOnEnd true, the end
 * of the animation refreshes the panel and then marks it expanded; the other callbacks do nothing.
 */
package com.solvilix.reader.action.panel;

import android.animation.Animator;

class ExpandAnimatorListener implements Animator.AnimatorListener {
    final ActionPanelQuestionLayout layout;
    final boolean finishOnEnd;

    ExpandAnimatorListener(ActionPanelQuestionLayout owner, boolean finish) {
        layout = owner;
        finishOnEnd = finish;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if(this.finishOnEnd) {
            this.layout.updatePanel();
            this.layout.setExpanded(true);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
