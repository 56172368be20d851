/*
 * When the error indicator's refresh is used, this listener calls ChargeActivity.loadChargeCoins
 * to request the charge amounts again.
 */
package com.solvilix.community.payment;

import com.solvilix.widget.IndicatorWrapper;

/**
 * ChargeActivity 中处理错误提示页重试按钮.
 */
class ChargeRetryListener implements IndicatorWrapper.IndicatorRefreshListener {

    final ChargeActivity activity;

    ChargeRetryListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadChargeCoins();
    }
}
