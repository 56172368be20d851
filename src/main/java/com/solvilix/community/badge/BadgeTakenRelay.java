/*
 * Passes the id of a badge taken on a card to the overlay's markAttained.
 */
package com.solvilix.community.badge;

class BadgeTakenRelay implements BadgeCardView.OnBadgeTakenListener {
    final BadgeOverlay overlay;
    BadgeTakenRelay(BadgeOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onBadgeTaken(Long badgeId) {
        overlay.markAttained(badgeId);
    }
}
