/*
 * Lists topics from one of two holders and returns the tapped one. The "type" extra picks the
 * source, and the "index" extra marks one row as selected. onSetup adds the list that initData
 * filled. A tap returns the Topic under "data" and its position under "index" with RESULT_OK.
 */
package yt.co.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import lib.ut.activity.base.BaseListActivity;
import lib.ut.model.config.TopicHolder;
import lib.ut.model.config.TopicListHolder;
import lib.ut.model.config.Topic;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;

import yt.co.app.R;
import yt.co.app.adapter.TopicAdapter2;

/**
 * 选择话题
 */
public class SelectTopicActivity extends BaseListActivity<Topic> {

    private ArrayList<Topic> topics;
    /**
     * Source selector read from the "type" extra; it is only compared against 4.
     */
    private int topicType = 0;

    @Override
    public void onSetup() {
        super.onSetup();
        addAll(topics);
        notifyDataSetChanged();
    }

    @Override
    public void initTitleBar() {
        setBackClick();
        getTitleBar().setTitle(R.string.title_topic_select);
    }

    @Override
    public void initData() {
        topics = new ArrayList<>();
        Intent intent = getIntent();
        // Type 4, which is also the default when the extra is absent, reads TopicHolder; any other
        // value reads TopicListHolder.
        topicType = intent.getIntExtra("type", 4);

        if (topicType == 4) {
            topics.addAll(TopicHolder.getInstance().getTopics());
        } else {
            topics.addAll(TopicListHolder.getInstance().getTopics());
        }

        Topic allTopic = new Topic();
        allTopic.put(Topic.TopicField.id, "-1");
        allTopic.put(Topic.TopicField.value, getString(R.string.all_topic));
        // Every row is first cleared, then the row at index is marked. Index defaults to 0, and an
        // index at or beyond the list size leaves the select flags as the holder supplied them.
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
        // Returning the position lets the caller pass it back as "index" to preselect the same
        // row.
        intent.putExtra("index", position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public ItemAdapter2<Topic, ? extends BaseViewHolder> createAdapter() {
        return new TopicAdapter2();
    }
}
