/*
 * Shows a screen for reporting either a timeline post or a comment. initData reads whichever bean
 * the start helpers put in the Intent and loads the reason strings from resources. initListeners
 * then builds the views, binds the quoted comment and preselects the first reason. Taps on the
 * reason grid toggle entries in selectedReasons, and each change is copied into ReportAdapter and
 * redrawn. Submitting joins the selected reasons with commas and sends them through
 * NetAgent.report on a background thread, together with the bean's id and target uid; the reply is
 * handled on the UI thread.
 */
package lib.utsns.ui.report;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.facebook.drawee.view.SimpleDraweeView;

import app.build.R;
import app.net2.NetAgent;
import app.util.FrescoUtils;
import app.util.LogUtils;
import app.util.RelativeTimeUtils;
import app.util.SpanUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import lib.ys.util.ToastUtils;
import lib.ut.events.Dispatcher;
import lib.utsns.common.base.BaseActivity;
import lib.utsns.net.bean.BaseDataBean;
import lib.utsns.net.bean.CmtBean;
import lib.utsns.net.bean.TimeLineBean;

/**
 * 举报
 */
public class ReportActivity extends BaseActivity {

	private static final String TAG = "ReportActivity";

	/**
	 * The quote views are found in initUI and filled only by bindQuote, so they are null until
	 * initUI has run.
	 */
	LinearLayout quoteLayout;     // 评论引用布局
	TextView quoteNameText;       // 评论引用标题
	SimpleDraweeView quoteAvatar;   // 评论用户头像
	TextView quoteNicknameText;
	TextView quoteTimeText;         // 评论时间
	TextView quoteContentText;      // 评论文字
	
	GridView reasonGrid;            // 举报列表
	Button submitButton;           // 提交
	ReportAdapter reasonAdapter;    // 举报列表Adapter

	private TimeLineBean timeLine;
	private CmtBean cmt;

	/**
	 * Sent to NetAgent.report as the report type; initData picks it from whichever Intent extra is
	 * present.
	 */
	public static final int TYPE_TIMELINE = 1;
	public static final int TYPE_CMT = 2;
	private int reportType = TYPE_TIMELINE;

	// 举报
	private List<String> reasonList = new ArrayList<>();
	/**
	 * Holds the reason strings themselves, not their indexes, so selection and lookup in the
	 * adapter both go by string equality.
	 */
	private List<String> selectedReasons = new ArrayList<>();    // 当前选中的举报原因

	/**
	 * 提交举报
	 */
	private void submitReport() {
		// An empty selection only shows a toast and never reaches the network.
		if (selectedReasons.size() == 0) {
			ToastUtils.show("\u8bf7\u9009\u62e9\u4e3e\u62a5\u539f\u56e0");
		} else {
			showLoadingDialog();
			String toUid = "";
			String id = "";
			if (timeLine != null) {
				id = timeLine.getId();
				toUid = timeLine.getTo_uid();
			}
			// Checked after the timeline, so when both beans are present the comment's id and uid
			// are sent; this matches initData, which leaves reportType as TYPE_CMT in that case.
			if (cmt != null) {
				id = cmt.getId();
				toUid = cmt.getTo_uid();
			}
			String reasonId = getReasonId();

			// Copied into final locals so the anonymous Callable can capture them.
			final String finalToUid = toUid;
			final String finalId = id;

			// Bolts runs the request on its background executor and chains the continuation onto
			// the UI thread executor, so the dialog and the toasts are only touched on the main
			// thread.
			Task.call(new Callable<BaseDataBean<Object>>() {
				@Override
				public BaseDataBean<Object> call() throws Exception {
					BaseDataBean<Object> result = NetAgent.report(finalId, finalToUid, reasonId, reportType);
					return result;
				}
			}, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<BaseDataBean<Object>, Object>() {
				@Override
				public Object then(Task<BaseDataBean<Object>> task) throws Exception {
					dismissLoadingDialog();
					// With continueWith the continuation also runs when the request threw;
					// getResult is then null, so both an exception and a null reply fall to the
					// generic failure toast.
					if (task.getResult() != null) {
						if (task.getResult().code == BaseDataBean.CODE_OK) {
							ToastUtils.show("\u4e3e\u62a5\u6210\u529f");
							// The screen closes only on success; every other outcome leaves it
							// open so the user can submit again.
							finish();
						} else if (task.getResult().code == BaseDataBean.CODE_NEED_LOGIN) {
							// A login-required code is handed to the shared Dispatcher instead of
							// showing the server message.
							Dispatcher.getInstance().handleCode(4);
						} else {
							ToastUtils.show(task.getResult().msg);
						}
					} else {
						ToastUtils.showRes(R.string.request_failed);
					}
					return null;
				}
			}, Task.UI_THREAD_EXECUTOR);
		}
	}

	/**
	 * 获取ReasonId
	 */
	private String getReasonId() {
		LogUtils.debug(TAG, "---getReasonId---");
		LogUtils.debug(TAG, "mSelectDataList: " + selectedReasons);
		StringBuffer sb = new StringBuffer();
		// The comma is skipped after the last element, so there is no trailing separator; for
		// example, a selection of A, B and C gives "A,B,C".
		for (int i = 0; i < selectedReasons.size(); i++) {
			sb.append(selectedReasons.get(i));
			if (i == selectedReasons.size() - 1) {
				continue;
			}
			sb.append(",");
		}
		LogUtils.debug(TAG, "reasonId: " + sb);
		return sb.toString();
	}

	/**
	 * Uses the key "CmtBean", which must match the key initData reads back.
	 */
	public static void startWithCmt(Context context, CmtBean cmtBean) {
		Intent intent = new Intent();
		intent.putExtra("CmtBean", cmtBean);
		intent.setClass(context, ReportActivity.class);
		context.startActivity(intent);
	}

	public static void startWithTimeLine(Context context, TimeLineBean timeLine) {
		Intent intent = new Intent();
		intent.putExtra("TimeLineBean", timeLine);
		intent.setClass(context, ReportActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The adapter copies both lists, so it has to be refreshed this way after every selection
	 * change for the grid to see it.
	 */
	private void notifyListUI() {
		LogUtils.debug(TAG, "---notifyListUI---");
		reasonAdapter.setData(reasonList);
		reasonAdapter.setSelectData(selectedReasons);
		reasonAdapter.notifyDataSetChanged();
	}

	/**
	 * Toggles the tapped reason. Tapping a selected reason removes it, so the selection can become
	 * empty, which submitReport rejects.
	 */
	private void onReasonItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// 选中举报列表
		String reason = reasonList.get(i);
		if (selectedReasons.contains(reason)) {
			selectedReasons.remove(reason);
		} else {
			selectedReasons.add(reason);
		}
		notifyListUI();
	}

	private void bindQuote(CmtBean cmt) {
		if (cmt == null) {
			quoteLayout.setVisibility(View.GONE);
		} else {
			quoteLayout.setVisibility(View.VISIBLE);
			// highlights is reused. It first colors "@nickname" inside the formatted reply title,
			// and is then reset to "nickname:" to color that prefix of the content line.
			String[] highlights = {"@" + cmt.getUser().getNickname()};
			String format = getResources().getString(R.string.report_reply_format, highlights[0]);
			int color = getResources().getColor(R.color.report_highlight);
			quoteNameText.setText(SpanUtils.colorText(this, color, format, highlights));
			FrescoUtils.loadImage(cmt.getUser().getHeader_s_url(), quoteAvatar);
			quoteNicknameText.setText(cmt.getUser().getNickname());
			quoteTimeText.setText(RelativeTimeUtils.formatRelativeTime(cmt.getC_time()));
			highlights[0] = cmt.getUser().getNickname() + ":";
			format = highlights[0] + cmt.getContent();
			quoteContentText.setText(SpanUtils.colorText(this, color, format, highlights));
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_report;
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		LogUtils.debug(TAG, "---initData---");
		Intent intent = getIntent();
		// Both extras are read in turn, and each one found overwrites reportType.
		timeLine = (TimeLineBean) intent.getSerializableExtra("TimeLineBean");
		if (timeLine != null) {
			reportType = TYPE_TIMELINE;
		}

		cmt = (CmtBean) intent.getSerializableExtra("CmtBean");
		if (cmt != null) {
			reportType = TYPE_CMT;
		}

		String[] reasonArray = getResources().getStringArray(R.array.report_reasons);
		// reasonList must be filled here, before loadData reads its first element.
		reasonList.addAll(Arrays.asList(reasonArray));
	}

	/**
	 * 初始化界面
	 */
	@Override
	protected void initViews() {
	}

	/**
	 * Runs last in onCreate, after initData and the title bar lookup that initUI relies on.
	 */
	@Override
	protected void initListeners() {
		initUI();
		loadData();
	}

	protected void initUI() {
		LogUtils.debug(TAG, "---initUI---");
		setTitleBarTitle(getResources().getString(R.string.report_title));

		// Views are looked up in contentView, which comes from the base class. These lookups must
		// run before bindQuote and notifyListUI, which use the fields.
		quoteLayout = (LinearLayout) contentView.findViewById(R.id.report_quote_layout);
		quoteNameText = (TextView) contentView.findViewById(R.id.report_quote_name);
		quoteAvatar = (SimpleDraweeView) contentView.findViewById(R.id.report_quote_avatar);    // 评论用户头像
		quoteNicknameText = (TextView) contentView.findViewById(R.id.report_quote_nickname);
		quoteTimeText = (TextView) contentView.findViewById(R.id.report_quote_time);
		quoteContentText = (TextView) contentView.findViewById(R.id.report_quote_content);

		// 初始化举报列表
		reasonGrid = (GridView) contentView.findViewById(R.id.report_reason_grid);
		// 初始化提交
		submitButton = (Button) contentView.findViewById(R.id.report_submit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onReportBtnClick(v);
			}
		});

		// 初始化举报Adapter
		reasonAdapter = new ReportAdapter(this);
		// The adapter starts empty; loadData fills it through notifyListUI.
		reasonGrid.setAdapter(reasonAdapter);
		reasonGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				onReasonItemClick(adapterView, view, i, l);
			}
		});

		// Bound here and not in initData because the quote views only exist after the lookups
		// above.
		bindQuote(cmt);
	}

	/**
	 * 加载数据
	 */
	protected void loadData() {
		LogUtils.debug(TAG, "---loadData---");
		// Cleared first so the default selection is exactly the first reason. report_reasons needs
		// at least one entry, or get(0) throws.
		selectedReasons.clear();
		selectedReasons.add(reasonList.get(0)); // 默认选中第一个举报原因
		notifyListUI();
	}

	/**
	 * 提交举报
	 */
	public void onReportBtnClick(View view) {
		submitReport();
	}

}
