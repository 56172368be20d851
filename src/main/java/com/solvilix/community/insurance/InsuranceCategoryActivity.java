/*
 * Lists exam categories in a grid. onCreate wires the failure indicator, the adapter and item
 * clicks to helper classes, then starts loadCategories; its request object receives ExamCategory
 * results. The package-visible categories list, adapter and the showContent and showLoadFailure
 * hooks can be reached by those helpers in this package.
 */
package com.solvilix.community.insurance;

import android.os.Bundle;
import android.widget.GridView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.model.ExamCategory;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the exam categories that can be insured; a tap opens the category's exam dates.
 */
public class InsuranceCategoryActivity extends CommunityActivity {

    /**
     * Final, so helpers can change the contents but never swap out the list this screen holds.
     */
    final List<ExamCategory> categories = new ArrayList<ExamCategory>();

    InsuranceCategoryAdapter adapter;

    private IndicatorWrapper indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_category);
        indicator = (IndicatorWrapper) findViewById(R.id.insurance_category_indicator);
        indicator.setOnHandleFailureListener(new InsuranceCategoryRefreshListener(this));
        GridView gridView = (GridView) findViewById(R.id.insurance_category_grid);
        adapter = new InsuranceCategoryAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new InsuranceCategoryItemClickListener(this));
        loadCategories();
    }

    /**
     * Shows the loading state before each request, so calling it again after a failure resets the
     * indicator.
     */
    void loadCategories() {
        indicator.showLoading();
        getCommunityApi().getExamCategories(this, new InsuranceCategoryRequest(this, ExamCategory.class));
    }

    void showContent() {
        indicator.showContent();
    }

    void showLoadFailure() {
        indicator.showFailure();
    }
}
