/*
 * Lists the user's insurance plans. onCreate wires the indicator, the adapter and item clicks,
 * registers on the event bus and loads the plans through getUserInsurances, whose
 * InsuranceListRequest receives UserInsurance results. The package-visible userInsurance, plans
 * and adapter fields, with the showContent and showLoadFailure hooks, are open to helpers in this
 * package.
 */
package com.solvilix.community.insurance;

import android.os.Bundle;
import android.widget.ListView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.model.UserInsurance;
import com.solvilix.widget.IndicatorWrapper;

import java.util.List;

/**
 * The user's insurance plans; a tap opens the plan.
 */
public class InsuranceListActivity extends CommunityActivity {

    UserInsurance userInsurance;

    List<UserInsurance.UserInsurancePlan> plans;

    InsurancePlanListAdapter adapter;

    private IndicatorWrapper indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_list);
        indicator = (IndicatorWrapper) findViewById(R.id.insurance_list_indicator);
        indicator.setOnHandleFailureListener(new InsuranceListRefreshListener(this));
        ListView listView = (ListView) findViewById(R.id.insurance_list);
        adapter = new InsurancePlanListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new InsuranceListItemClickListener(this));
        // Registration comes before the first load and is undone in onDestroy.
        // GaveUpInsuranceEvent can reach this screen for its whole life, and the bus does not keep
        // it afterwards.
        EventBusHelper.register(this);
        loadUserInsurance();
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    void loadUserInsurance() {
        indicator.showLoading();
        getCommunityApi().getUserInsurances(this, new InsuranceListRequest(this, UserInsurance.class));
    }

    /**
     * A plan given up elsewhere changes its state here, so the list is loaded again.
     */
    public void onEventMainThread(GaveUpInsuranceEvent event) {
        // Any give-up reloads the whole list, whichever plan the event names, and the indicator
        // goes back to loading meanwhile.
        loadUserInsurance();
    }

    void showContent() {
        indicator.showContent();
    }

    void showLoadFailure() {
        indicator.showFailure();
    }
}
