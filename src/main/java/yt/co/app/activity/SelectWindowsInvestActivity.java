/*
 * Offers the two service-window kinds, public and garden, as a single-choice list and returns the
 * tapped one. initData builds one Topic per label with ids 4 and 5, and marks the row named by the
 * "index" extra as selected. onSetup adds that list. A tap returns the Topic under "data" and its
 * position under "index" with RESULT_OK.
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
 * 服务窗口选择
 */
public class SelectWindowsInvestActivity extends BaseListActivity<Topic> {

    /**
     * Label order fixes the ids: the first label gets 4 and the second gets 5.
     */
    private String[] windowLabels = {
            AppEx.getAppContext().getString(R.string.service_window_public),
            AppEx.getAppContext().getString(R.string.service_window_garden),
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
        for (int i = 0; i < windowLabels.length; i++) {
            Topic topic = new Topic();
            // Ids are offset by 4, so they equal ServiceWindowActivity's PUBLIC_MODE (4) and
            // GARDEN_MODE (5) rather than the row positions.
            topic.put(Topic.TopicField.id, i + 4);
            topic.put(Topic.TopicField.value, windowLabels[i]);
            topics.add(topic);
        }

        Intent intent = getIntent();
        // The returned "index" is the row position (0 or 1), not the id, so it is the value to
        // pass back here. Only an index below 2 marks a row.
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
        intent.putExtra("index", position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public ItemAdapter2<Topic, ? extends BaseViewHolder> createAdapter() {
        return new TopicAdapter2();
    }
}
