/*
 * Posted by CipherLengthFilter; when run, it asks that filter's CipherView to focus the next empty
 * box.
 */
package com.solvilix.community.group.view;

final class FocusNextRunnable implements Runnable{
    final CipherLengthFilter filter;

    FocusNextRunnable(CipherLengthFilter filter){
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.cipherView.focusNextEmpty();
    }
}
