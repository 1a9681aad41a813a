/*
 * Hosts the social section's main screen. On startup it puts a timeline fragment into its
 * container and wires three buttons that open the contacts, comment messages and like messages
 * screens.
 */
package lib.utsns.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import app.build.R;

import lib.utsns.common.base.BaseActivity;
import lib.utsns.ui.contact.CntctsActivity;
import lib.utsns.ui.fragment.TimeLineFragment;
import lib.utsns.ui.msg.cmt.MsgCmtListActivity;
import lib.utsns.ui.msg.up.MsgUpListActivity;

public class SNSMainActivity extends BaseActivity {
	
	/**
	 * Builds an explicit intent for this activity and starts it from the given context.
	 */
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, SNSMainActivity.class);
		context.startActivity(intent);
	}

	private void showFragment(Fragment f) {
		// No pager shows it here, so the fragment is told it is visible: its list loads then.
		f.setUserVisibleHint(true);
		FragmentTransaction t = getSupportFragmentManager().beginTransaction();
		// replace removes any fragment already in the container, so each call leaves exactly one
		// shown fragment.
		t.replace(R.id.fragment_container, f);
		t.commit();
	}

	/**
	 * 获取布局Layout文件的ID
	 * 
	 * @return layout id
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.activity_sns_main;
	}

	@Override
	protected void initData() {
		showFragment(TimeLineFragment.newInstance());
		
		//contacts click event
		this.findViewById(R.id.contacts).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CntctsActivity.start(SNSMainActivity.this, "");
			}
		});
		//comment messages click event
		this.findViewById(R.id.comment_messages).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MsgCmtListActivity.start(SNSMainActivity.this);
			}
		});
		
		//like messages click event
		this.findViewById(R.id.like_messages).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MsgUpListActivity.start(SNSMainActivity.this);
			}
		});
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initListeners() {
	}
}
