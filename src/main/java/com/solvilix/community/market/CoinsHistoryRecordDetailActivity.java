package com.solvilix.community.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.media.DateFormatter;
import com.solvilix.community.model.CoinsBillPage;
import com.solvilix.model.Model;

import org.apache.commons.lang.StringUtils;

/**
 * 账单详情: one coin income or expense, passed in as JSON.
 */
public class CoinsHistoryRecordDetailActivity extends CommunityActivity {

    private static final String EXTRA_RECORD = "record";

    public static Intent createIntent(Context context, CoinsBillPage.CoinsHistoryRecord record) {
        Intent intent = new Intent(context, CoinsHistoryRecordDetailActivity.class);
        intent.putExtra(EXTRA_RECORD, Model.toJson(record));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_coins_record_detail);
        getSupportActionBar().setTitle("账单详情");
        String json = getIntent().getStringExtra(EXTRA_RECORD);
        if (StringUtils.isBlank(json)) {
            return;
        }
        CoinsBillPage.CoinsHistoryRecord record = Model.fromJson(json, CoinsBillPage.CoinsHistoryRecord.class);
        String sign = StringUtils.equals("支出", record.transactionType) ? "- " : "+ ";
        ((TextView) findViewById(R.id.change_coins)).setText(sign + record.value);
        ((TextView) findViewById(R.id.transaction_type)).setText(record.transactionType);
        ((TextView) findViewById(R.id.content)).setText(record.note);
        ((TextView) findViewById(R.id.time)).setText(
                DateFormatter.reformatDate(record.timestamp, "yyyy.MM.dd  HH:mm"));
    }
}
