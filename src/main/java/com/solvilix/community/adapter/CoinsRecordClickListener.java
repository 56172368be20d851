/*
 * Handles a tap on a coin record row by passing the position last bound to its holder to the
 * adapter's item listener, if one is set.
 */
package com.solvilix.community.adapter;

import android.view.View;

class CoinsRecordClickListener implements View.OnClickListener {

    final CoinsBillAdapter.CoinsRecordViewHolder holder;
    final CoinsBillAdapter adapter;

    CoinsRecordClickListener(CoinsBillAdapter.CoinsRecordViewHolder holder, CoinsBillAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(holder.position);
        }
    }
}
