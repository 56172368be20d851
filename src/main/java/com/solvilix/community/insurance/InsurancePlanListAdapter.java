/*
 * Adapts the user's plans for a ListView. setPlans copies the given plans into the adapter's own
 * list and notifies the view. getView reuses rows and fills the name, the date range and the
 * status label for each position.
 */
package com.solvilix.community.insurance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.model.UserInsurance;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the user's insurance plans: exam name, insured period and plan state.
 */
public class InsurancePlanListAdapter extends BaseAdapter {

    private final List<UserInsurance.UserInsurancePlan> plans = new ArrayList<UserInsurance.UserInsurancePlan>();

    private final LayoutInflater inflater;

    public InsurancePlanListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setPlans(List<UserInsurance.UserInsurancePlan> plans) {
        this.plans.clear();
        // The given list must not be null, since addAll would throw. Later changes to the caller's
        // list are not seen until setPlans runs again.
        this.plans.addAll(plans);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int position) {
        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the plan's own id rather than its position.
        return plans.get(position).id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled row is reused as it is. Every text below is set on each call, so no old
            // value stays behind.
            view = inflater.inflate(R.layout.biz_item_insurance_plan, parent, false);
        }
        UserInsurance.UserInsurancePlan plan = plans.get(position);
        TextView nameView = (TextView) view.findViewById(R.id.item_insurance_plan_name);
        TextView dateView = (TextView) view.findViewById(R.id.item_insurance_plan_date);
        TextView statusView = (TextView) view.findViewById(R.id.item_insurance_plan_status);
        // Without an exam the name is empty.
        nameView.setText(plan.exam == null ? "" : plan.exam.name + "考试保险");
        if (plan.exam != null && plan.dateJoined != null && plan.exam.date != null) {
            // Each hyphen becomes a dot, so a yyyy-MM-dd value reads yyyy.MM.dd. The range shows
            // only when the exam and both dates are present; otherwise the text is cleared.
            dateView.setText(plan.dateJoined.replaceAll("-", ".") + " — " + plan.exam.date.replaceAll("-", "."));
        } else {
            dateView.setText("");
        }
        statusView.setText(getStatusText(plan.status));
        return view;
    }

    private static String getStatusText(int status) {
        switch (status) {
            case 2:
                return "进行中";
            case 3:
                return "已失效";
            case 4:
                return "待提交成绩";
            case 6:
                return "已放弃";
            // Statuses 1 and 5, and any other value not listed, get an empty label.
            default:
                return "";
        }
    }
}
