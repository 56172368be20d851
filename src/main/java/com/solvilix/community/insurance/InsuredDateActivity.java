/*
 * Loads one exam category's data and lets the user switch between its groups. onCreate parses the
 * category from JSON, sets the title and calls loadExamCategoryData, whose ExamCategoryDataRequest
 * receives ExamCategoryData. renderExamCategoryData builds one tag per group and stores each
 * group's exams in dateGroups under the group's index. Each tag carries that index for
 * InsuredDateTagClickListener. showDateGroup rebuilds the date rows, and each row gets an
 * InsuredDateItemClickListener.
 */
package com.solvilix.community.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.model.ExamCategory;
import com.solvilix.community.model.ExamCategoryData;
import com.solvilix.model.Model;
import com.solvilix.widget.IndicatorWrapper;

import java.util.List;

/**
 * Shows the exams of one category: a row of group tags and, under it, the chosen group's exam
 * dates. A date opens the exam's insurance detail.
 */
public class InsuredDateActivity extends CommunityActivity {

    private static final String EXTRA_CATEGORY = "exam_category";

    ExamCategory category;

    /**
     * The exams of each group, keyed by the group's tag index.
     */
    SparseArray<List<ExamCategoryData.Exam>> dateGroups = new SparseArray<List<ExamCategoryData.Exam>>();

    private IndicatorWrapper indicator;
    private LinearLayout tagContainer;
    private LinearLayout dateContainer;

    /**
     * The category travels as JSON and is parsed back in onCreate.
     */
    public static Intent newIntent(Context context, ExamCategory category) {
        Intent intent = new Intent(context, InsuredDateActivity.class);
        intent.putExtra(EXTRA_CATEGORY, Model.toJson(category));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insured_date);
        // A missing or unreadable extra gives null; finish and return keep the rest of onCreate
        // from touching category.
        category = Model.fromJson(getIntent().getStringExtra(EXTRA_CATEGORY), ExamCategory.class);
        if (category == null) {
            finish();
            return;
        }
        setTitle(category.name);
        indicator = (IndicatorWrapper) findViewById(R.id.insured_date_indicator);
        indicator.setOnHandleFailureListener(new InsuredDateIndicatorListener(this));
        tagContainer = (LinearLayout) findViewById(R.id.insured_date_tag_container);
        dateContainer = (LinearLayout) findViewById(R.id.insured_date_list);
        loadExamCategoryData(category.id);
    }

    void loadExamCategoryData(long id) {
        indicator.showLoading();
        getCommunityApi().getExamCategory(this, id, new ExamCategoryDataRequest(this, ExamCategoryData.class));
    }

    /**
     * One tag per group; the first group's dates are shown at once.
     */
    void renderExamCategoryData(ExamCategoryData data) {
        tagContainer.removeAllViews();
        // Cleared together with the tags, so an index never points at a group from an earlier
        // load.
        dateGroups.clear();
        // With no data or no groups, no tags are left and dateGroups stays empty.
        if (data == null || data.groups == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < data.groups.size(); i++) {
            ExamCategoryData.ExamGroup group = data.groups.get(i);
            // For groups A and B, A's exams go under key 0 and B's under key 1. The tag views
            // carry 0 and 1 as Integer tags to match.
            dateGroups.put(i, group.exams);
            TextView tagView = (TextView) inflater.inflate(R.layout.biz_item_insured_date_tag, tagContainer, false);
            tagView.setText(group.name);
            tagView.setTag(i);
            tagView.setOnClickListener(new InsuredDateTagClickListener(this));
            tagContainer.addView(tagView);
        }
        // The value is null when there were no groups or the first group had no exam list; then
        // the date rows are left as they were.
        if (dateGroups.get(0) != null) {
            showDateGroup(dateGroups.get(0));
        }
    }

    /**
     * Replaces the date rows with the exams of one group; each row's tag is the exam id.
     */
    void showDateGroup(List exams) {
        dateContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        // The list is raw and each item is cast to Exam, so a list holding anything else throws
        // ClassCastException.
        for (Object item : exams) {
            ExamCategoryData.Exam exam = (ExamCategoryData.Exam) item;
            View row = inflater.inflate(R.layout.biz_item_insured_date, dateContainer, false);
            ((TextView) row.findViewById(R.id.insured_date_name)).setText(exam.name);
            ((TextView) row.findViewById(R.id.insured_date_date)).setText(exam.date);
            row.setTag(exam.id);
            row.setOnClickListener(new InsuredDateItemClickListener(this));
            dateContainer.addView(row);
        }
    }

    void showContent() {
        indicator.showContent();
    }

    void showLoadFailure() {
        indicator.showFailure();
    }
}
