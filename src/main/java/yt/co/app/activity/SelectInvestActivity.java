/*
 * Shows five fixed investment labels as a single-choice list and returns the one the user taps.
 * initData builds one Topic per label, with an id equal to its position, and marks the row named
 * by the "index" extra as selected. onSetup adds the list that initData built. A tap returns the
 * Topic under "data" and its position under "index" with RESULT_OK.
 */
package yt.co.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import lib.ut.activity.base.BaseListActivity;
import lib.ut.model.config.Topic;
import lib.base.AppEx;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;

import yt.co.app.R;
import yt.co.app.adapter.TopicAdapter2;

/**
 * 选择投资
 */
public class SelectInvestActivity extends BaseListActivity<Topic> {

    /**
     * Labels are read from the application context when the activity is constructed; their order
     * fixes the ids 0 to 4 assigned in initData.
     */
    private String[] investLabels = {
            AppEx.getAppContext().getString(R.string.main_calc_invest_summary),
            AppEx.getAppContext().getString(R.string.main_calc_invest_buy),
            AppEx.getAppContext().getString(R.string.main_calc_invest_produce),
            AppEx.getAppContext().getString(R.string.main_calc_invest_contract),
            AppEx.getAppContext().getString(R.string.main_calc_invest_business),
    };

    private ArrayList<Topic> topics;

    @Override
    public void onSetup() {
        super.onSetup();
        addAll(topics);
        notifyDataSetChanged();
    }

    @Override
    public void initTitleBar() {
        setBackClick();
        getTitleBar().setTitle(R.string.title_four_invest_select);
    }

    @Override
    public void initData() {
        topics = new ArrayList<>();
        for (int i = 0; i < investLabels.length; i++) {
            Topic topic = new Topic();
            topic.put(Topic.TopicField.id, i);
            topic.put(Topic.TopicField.value, investLabels[i]);
            topics.add(topic);
        }

        Intent intent = getIntent();
        // Index defaults to 0. Only an index below the list size changes the select flags; a
        // larger one leaves no row selected.
        int index = intent.getIntExtra("index", 0);
        if (topics != null && topics.size() > index) {
            for (int i = 0; i < topics.size(); i++) {
                topics.get(i).put(Topic.TopicField.select, false);
            }
            topics.get(index).put(Topic.TopicField.select, true);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("data", getItem(position));
        // The caller gets the position back and can pass it as "index" next time, so the same row
        // is preselected.
        intent.putExtra("index", position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public ItemAdapter2<Topic, ? extends BaseViewHolder> createAdapter() {
        return new TopicAdapter2();
    }
}
