package com.solvilix.community.market;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.adapter.CoinsBillAdapter;
import com.solvilix.community.model.CoinsBillPage;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 贝壳明细: the coin bills, a page at a time as the list is scrolled to its end. A tapped bill
 * opens its detail.
 */
public class CoinsHistoryRecordActivity extends CommunityActivity {

    /**
     * The next page to request, from 1.
     */
    int pageIndex = 1;
    List<CoinsBillPage.CoinsHistoryRecord> records = new ArrayList<CoinsBillPage.CoinsHistoryRecord>();
    CoinsBillAdapter adapter;
    final BillList listView = new BillList();
    final LoadingFooter loadingFooter = new LoadingFooter();
    private RecordListListener scrollListener;
    private IndicatorWrapper indicatorWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_coins_history_record);
        getSupportActionBar().setTitle("贝壳明细");
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new RefreshListener(this));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.coins_record_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CoinsBillAdapter(this);
        adapter.setListener(new RecordClickListener(this));
        recyclerView.setAdapter(adapter);
        scrollListener = new RecordListListener(this);
        recyclerView.addOnScrollListener(scrollListener);

        indicatorWrapper.showLoadingIndicator();
        loadRecords();
    }

    final void loadRecords() {
        getCommunityApi().getCoinBills(this, pageIndex,
                new CoinsBillRequestListener(this, CoinsBillPage.class));
    }

    final void onBillsLoaded() {
        if (records.isEmpty()) {
            indicatorWrapper.showEmpty();
        } else {
            indicatorWrapper.hideIndicator();
        }
    }

    /**
     * Only a failed first page takes the screen; a failed later page leaves the rows shown.
     */
    final void onBillsLoadFailed() {
        if (records.isEmpty()) {
            indicatorWrapper.showFailureIndicator();
        }
    }

    /**
     * The list's paging state, as CoinsBillRequestListener reports it.
     */
    final class BillList {

        void onLoadMoreFinished() {
            scrollListener.finishLoading();
        }

        void onAllLoaded() {
            adapter.hideLoadMore();
        }
    }

    /**
     * The adapter's load-more row at the end of the list.
     */
    final class LoadingFooter {

        void showLoading() {
            adapter.showLoadMore();
        }

        void hideLoading() {
            adapter.hideLoadMore();
        }
    }
}
