/*
 * Loads the evaluation questions for the type and target passed in the Intent, builds one input
 * row per question, and submits the answers. setViews starts the load using evaluateType, which
 * initData reads first. onNetworkResponse parses the list, and onNetworkSuccess replaces evaluates
 * and calls bindItems. Each row's listener writes its answer into the result column of its own
 * Evaluate entry, and submitEvaluate later reads those entries. Submitting checks that each
 * non-hint question has an answer, posts the fixed fields plus the answers, and leaves the screen
 * on success.
 */
package yt.co.app.activity;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.param.KeyValue;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.api.result.ApiResult;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ys.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import yt.co.app.R;
import yt.co.app.activity.VideoConsultation.EvaluateSuccessActivity;
import yt.co.app.model.Evaluate;

/**
 * 服务评价
 */
public class EvaluateActivity extends BaseActivity {
    private static final String TAG = "EvaluateActivity";

    public static final String EXTRA_TARGET_ID = "targetId";

    /**
     * Request codes tell the two calls apart in onNetworkResponse and onNetworkSuccess.
     */
    private static int REQUEST_LOAD_EVALUATES = 601;
    private static int REQUEST_SUBMIT_EVALUATE = 602;

    private LinearLayout topLayout;
    private ScrollView scrollView;
    private LinearLayout evaluateBlock;
    private TextView submitView;

    private Long companyId;
    private Long targetId;
    private Integer evaluateType;
    private Profile profile;
    /**
     * For each checkbox question index, the 1-based numbers of the boxes currently checked;
     * bindItems turns this set into that question's comma-separated result.
     */
    private HashMap<Integer, HashSet<Integer>> checkedSelections;
    /**
     * For each radio question index, maps each option label to its 1-based position, so the
     * checked button's text can be turned back into a number.
     */
    private HashMap<Integer, HashMap<String, Integer>> radioSelections;
    /**
     * Questions in the order the server returned them. A question's position here is the key into
     * the two maps above and the entry its listeners write back to; submitEvaluate also treats
     * positions 0 and 1 specially.
     */
    private List<Evaluate> evaluates = new ArrayList<>();

    /**
     * Asks for page 1 of the question list for evaluateType; the reply comes back under
     * REQUEST_LOAD_EVALUATES.
     */
    private void requestEvaluates() {
        exeNetworkReq(REQUEST_LOAD_EVALUATES, ApiRequests.getEvaluateList(evaluateType, 1));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            submitEvaluate();
        }
    }

    /**
     * Inflates one row per question into evaluateBlock, chosen by the type column. A question with
     * a null type, or a type no branch matches, adds no row.
     */
    private void bindItems() {
        if (evaluates != null && evaluates.size() > 0) {
            for (int i = 0; i < evaluates.size(); i++) {
                // Final copy of i so that each listener below keeps writing to its own question
                // while the loop moves on.
                final int evaluateIndex = i;
                Evaluate evaluate = evaluates.get(i);
                Integer type = evaluate.getInt(Evaluate.EvaluateColumn.type);
                if (type == null) continue;
                LinearLayout item = null;
                if (type == Evaluate.EvaluateStatus.TYPE_ONE) {
                    item = (LinearLayout) getLayoutInflater().inflate(R.layout.evaluate_survey_radio, evaluateBlock, false);
                    TextView textView = (TextView) item.findViewById(R.id.tv_title);
                    textView.setText(Html.fromHtml(evaluate.getString(Evaluate.EvaluateColumn.title)));
                    RadioGroup group = (RadioGroup) item.findViewById(R.id.radioGroup);
                    List<String> list = evaluate.getList(Evaluate.EvaluateColumn.contentList);
                    HashMap<String, Integer> contentMap = new HashMap<>();
                    if (list != null) {
                        for (int j = 0; j < list.size(); j++) {
                            RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.evaluate_survey_radio_item, group, false);
                            // The view id joins the question and option indexes as decimal digits,
                            // e.g. question 2, option 3 gets id 23.
                            button.setId(Integer.valueOf(i + "" + j));
                            button.setText(list.get(j));
                            // An option's value is its 1-based position, e.g. the first label maps
                            // to 1.
                            contentMap.put(list.get(j), j + 1);
                            group.addView(button);
                        }
                    }
                    radioSelections.put(evaluateIndex, contentMap);
                    group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Looks up the checked button by id from the activity and reads its
                            // label. If no button is found, or the label is not in this question's
                            // map, the stored result is 0.
                            RadioButton button = (RadioButton) findViewById(checkedId);
                            String text;
                            Integer result = null;
                            if (button != null && StringUtils.isNotEmpty(text = button.getText().toString())) {
                                result = radioSelections.get(evaluateIndex).get(text);
                            }
                            evaluates.get(evaluateIndex).put(Evaluate.EvaluateColumn.result, result != null ? result : 0);
                        }
                    });
                } else if (type == Evaluate.EvaluateStatus.TYPE_TWO) {
                    item = (LinearLayout) getLayoutInflater().inflate(R.layout.evaluate_survey_checkbox, evaluateBlock, false);
                    TextView textView = (TextView) item.findViewById(R.id.tv_title);
                    textView.setText(Html.fromHtml(evaluate.getString(Evaluate.EvaluateColumn.title)));
                    LinearLayout layout = (LinearLayout) item.findViewById(R.id.ll_block);
                    List<String> list = evaluate.getList(Evaluate.EvaluateColumn.contentList);
                    if (list != null) {
                        for (int j = 0; j < list.size(); j++) {
                            final CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.evaluate_survey_checkbox_item, layout, false);
                            checkBox.setId(Integer.valueOf(i + "" + j));
                            checkBox.setText(list.get(j));
                            final int index = j;
                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // The set is created on the first toggle for this question and
                                    // stored back below.
                                    HashSet<Integer> selections = checkedSelections.get(evaluateIndex);
                                    if (selections == null) selections = new HashSet<>();
                                    int value = index + 1;
                                    if (isChecked) {
                                        if (!selections.contains(value)) selections.add(value);
                                    } else selections.remove(value);
                                    checkedSelections.put(evaluateIndex, selections);
                                    // The HashSet is copied and sorted because its iteration order
                                    // is not defined, and the answer string must be in ascending
                                    // order.
                                    List<Integer> selectionList = new ArrayList<>();
                                    Iterator<Integer> iterator = selections.iterator();
                                    while (iterator.hasNext()) {
                                        selectionList.add(iterator.next());
                                    }
                                    Collections.sort(selectionList);
                                    StringBuilder builder = new StringBuilder();
                                    for (int k = 0; k < selectionList.size(); k++) {
                                        builder.append(selectionList.get(k)).append(",");
                                    }
                                    String valueText = builder.toString();
                                    // Drops the trailing comma, e.g. checking option 3 and then
                                    // option 1 gives "1,3," and then "1,3". Unchecking every box
                                    // leaves "", which submitEvaluate rejects as unanswered.
                                    valueText = valueText.length() > 0 ? valueText.substring(0, valueText.length() - 1) : valueText;
                                    evaluates.get(evaluateIndex).put(Evaluate.EvaluateColumn.result, valueText);
                                }
                            });
                            layout.addView(checkBox);
                        }
                    }
                } else if (type == Evaluate.EvaluateStatus.TYPE_THREE) {
                    item = (LinearLayout) getLayoutInflater().inflate(R.layout.evaluate_survey_rating, evaluateBlock, false);
                    TextView textView = (TextView) item.findViewById(R.id.tv_title);
                    RatingBar ratingBar = (RatingBar) item.findViewById(R.id.ratingBar);
                    textView.setText(Html.fromHtml(evaluate.getString(Evaluate.EvaluateColumn.title)));
                    ratingBar.setRating(0);
                    String content = evaluate.getString(Evaluate.EvaluateColumn.content);
                    // The star count defaults to 5. Content that parses as an integer overrides
                    // it, and content that does not parse keeps 5 without an error.
                    int number = 5;
                    if (StringUtils.isNotEmpty(content)) {
                        try {
                            number = Integer.valueOf(content);
                        } catch (Exception e) {
                        }
                    }
                    ratingBar.setNumStars(number);
                    ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                            // The rating is cut to a whole number, e.g. 3.5 is stored as 3.
                            evaluates.get(evaluateIndex).put(Evaluate.EvaluateColumn.result, (int) rating);
                        }
                    });
                } else if (type == Evaluate.EvaluateStatus.TYPE_FOUR) {
                    item = (LinearLayout) getLayoutInflater().inflate(R.layout.evaluate_survey_edit, evaluateBlock, false);
                    TextView textView = (TextView) item.findViewById(R.id.tv_title);
                    final EditText editText = (EditText) item.findViewById(R.id.edt_content);
                    textView.setText(Html.fromHtml(evaluate.getString(Evaluate.EvaluateColumn.title)));
                    String content = evaluate.getString(Evaluate.EvaluateColumn.content);
                    if (StringUtils.isNotEmpty(content)) {
                        // The question's content is shown as the input hint, not as prefilled
                        // text.
                        editText.setHint(content);
                    }
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Stores the full current text after each edit, so clearing the field
                            // stores "".
                            evaluates.get(evaluateIndex).put(Evaluate.EvaluateColumn.result, s.toString());
                        }
                    });
                } else if (type == Evaluate.EvaluateStatus.TYPE_FIVE) {
                    item = (LinearLayout) getLayoutInflater().inflate(R.layout.evaluate_survey_judge, evaluateBlock, false);
                    TextView textView = (TextView) item.findViewById(R.id.tv_title);
                    textView.setText(Html.fromHtml(evaluate.getString(Evaluate.EvaluateColumn.title)));
                    List<String> list = evaluate.getList(Evaluate.EvaluateColumn.contentList);
                    // The two labels are replaced only when exactly two options are supplied;
                    // otherwise the layout's own texts stay.
                    if (list != null && list.size() == 2) {
                        RadioButton buttonYes = (RadioButton) item.findViewById(R.id.rb_yes);
                        RadioButton buttonNo = (RadioButton) item.findViewById(R.id.rb_no);
                        buttonYes.setText(list.get(0));
                        buttonNo.setText(list.get(1));
                    }
                    RadioGroup group = (RadioGroup) item.findViewById(R.id.radioGroup);
                    group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Yes stores 1, no stores 2, and any other id, such as a cleared
                            // selection, stores 0.
                            if (checkedId == R.id.rb_yes) {
                                evaluates.get(evaluateIndex).put(Evaluate.EvaluateColumn.result, 1);
                            } else if (checkedId == R.id.rb_no) {
                                evaluates.get(evaluateIndex).put(Evaluate.EvaluateColumn.result, 2);
                            } else {
                                evaluates.get(evaluateIndex).put(Evaluate.EvaluateColumn.result, 0);
                            }
                        }
                    });
                } else if (type == Evaluate.EvaluateStatus.TYPE_SIX) {
                    // Hint rows show only a title and never get a result; submitEvaluate skips
                    // this type in its check and in childStr.
                    item = (LinearLayout) getLayoutInflater().inflate(R.layout.evaluate_survey_hint, evaluateBlock, false);
                    TextView textView = (TextView) item.findViewById(R.id.tv_title);
                    textView.setText(Html.fromHtml(evaluate.getString(Evaluate.EvaluateColumn.title)));
                }
                if (item != null) evaluateBlock.addView(item);
            }
        }
        // Moves focus to the top layout and scrolls back to the start, so once the rows are added
        // the form shows from its beginning.
        topLayout.setFocusable(true);
        topLayout.setFocusableInTouchMode(true);
        topLayout.requestFocus();
        scrollView.scrollTo(0, 0);
    }

    /**
     * Always sends uid, unit (evaluateType) and detailId (targetId), then adds the answers. If any
     * answer is missing, it shows a toast and sends nothing.
     */
    private void submitEvaluate() {
        List<KeyValue> params = new ArrayList<>();
        KeyValue keyValue = new KeyValue();
        keyValue.setKey("uid");
        keyValue.setValue(profile.getUid());
        params.add(keyValue);
        keyValue = new KeyValue();
        keyValue.setKey("unit");
        keyValue.setValue(evaluateType + "");
        params.add(keyValue);
        keyValue = new KeyValue();
        keyValue.setKey("detailId");
        keyValue.setValue(targetId + "");
        params.add(keyValue);
        // With no questions loaded, only the three fixed fields are sent.
        if (evaluates != null && evaluates.size() > 0) {
            for (int i = 0; i < evaluates.size(); i++) {
                if (evaluates.get(i).getInt(Evaluate.EvaluateColumn.type) != Evaluate.EvaluateStatus.TYPE_SIX) {
                    // Each non-hint question must have a non-empty result string, or the whole
                    // submit stops here.
                    if (StringUtils.isEmpty(evaluates.get(i).getString(Evaluate.EvaluateColumn.result))) {
                        showToast(R.string.evaluate_null_hint);
                        return;
                    }
                }
            }
            // The first two questions are sent as their own named fields, whole and solve, each
            // with its id, and are not put in childStr. This goes by position, whatever their
            // type.
            if (evaluates.size() >= 2) {
                keyValue = new KeyValue();
                keyValue.setKey("wholeId");
                keyValue.setValue(evaluates.get(0).getString(Evaluate.EvaluateColumn.id));
                params.add(keyValue);
                keyValue = new KeyValue();
                keyValue.setKey("whole");
                keyValue.setValue(evaluates.get(0).getString(Evaluate.EvaluateColumn.result));
                params.add(keyValue);
                keyValue = new KeyValue();
                keyValue.setKey("solveId");
                keyValue.setValue(evaluates.get(1).getString(Evaluate.EvaluateColumn.id));
                params.add(keyValue);
                keyValue = new KeyValue();
                keyValue.setKey("solve");
                keyValue.setValue(evaluates.get(1).getString(Evaluate.EvaluateColumn.result));
                params.add(keyValue);
            }
            // Questions from index 2 on go into a JSON array of evaluateId and answer objects,
            // leaving out hint rows. E.g. five questions with one hint among the last three give
            // an array of two objects.
            if (evaluates.size() > 2) {
                JSONArray array = new JSONArray();
                for (int i = 2; i < evaluates.size(); i++) {
                    JSONObject obj;
                    try {
                        if (evaluates.get(i).getInt(Evaluate.EvaluateColumn.type) != Evaluate.EvaluateStatus.TYPE_SIX) {
                            obj = new JSONObject();
                            obj.put("evaluateId", evaluates.get(i).getInt(Evaluate.EvaluateColumn.id));
                            obj.put("answer", evaluates.get(i).getString(Evaluate.EvaluateColumn.result));
                            array.put(obj);
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, "evaluateSubmit: data to JSONObject error!");
                    }
                }
                keyValue = new KeyValue();
                keyValue.setKey("childStr");
                keyValue.setValue(array.toString());
                params.add(keyValue);
            }
        }
        exeNetworkReq(REQUEST_SUBMIT_EVALUATE, ApiRequests.submitEvaluation(params));
    }

    @Override
    public void initNavBar() {
        setBackClick();
        getNavBar().setTitle(R.string.video_service_evaluate);
    }

    @Override
    public void setViews() {
        requestEvaluates();
        setOnClickListener(R.id.tv_submit);
    }

    @Override
    public void findViews() {
        topLayout = (LinearLayout) findView(R.id.ll_top);
        scrollView = (ScrollView) findView(R.id.scrollView);
        evaluateBlock = (LinearLayout) findView(R.id.ll_evaluate_block);
        submitView = (TextView) findView(R.id.tv_submit);
    }

    @Override
    public void initData() {
        // evaluateType defaults to 1, which also decides the success screen later. A missing
        // target id becomes 0.
        evaluateType = getIntent().getIntExtra("evaluateType", 1);
        targetId = getIntent().getLongExtra(EXTRA_TARGET_ID, 0);
        companyId = getIntent().getLongExtra("companyId", 0);
        checkedSelections = new HashMap<>();
        radioSelections = new HashMap<>();
        profile = Profile.getInstance();
        if (!profile.hasUserType()) {
            sendEventId(20);
        }
    }

    @Override
    public void onNetworkSuccess(int requestId, Object result) {
        if (requestId == REQUEST_LOAD_EVALUATES) {
            hideLoading();
            ApiResult ret = (ApiResult) result;
            if (ret.isSucceed()) {
                // The list is replaced before binding. bindItems adds rows to evaluateBlock and
                // does not remove rows that are already there.
                evaluates.clear();
                evaluates.addAll(ret.getData());
                bindItems();
            } else onNetworkError(requestId, new NetException(ret.getError()));
        } else if (requestId == REQUEST_SUBMIT_EVALUATE) {
            ApiListResult ret = (ApiListResult) result;
            if (ret.isSucceed()) {
                // Type 1 opens the success screen and other types only show a toast; both then
                // close this screen.
                if (evaluateType == 1) {
                    Intent intent = new Intent(this, EvaluateSuccessActivity.class);
                    startActivity(intent);
                } else showToast(R.string.video_service_evaluate_ok);
                finish();
            } else onNetworkError(requestId, new NetException(ret.getError()));
        }
    }

    @Override
    public Object onNetworkResponse(int requestId, Response response) throws Exception {
        if (requestId == REQUEST_LOAD_EVALUATES) {
            return ResponseParser.parseItems(response.getMessage(), Evaluate.class, "data");
        } else if (requestId == REQUEST_SUBMIT_EVALUATE) {
            // The submit reply is parsed from its "data" object when that key exists, and from the
            // whole body otherwise.
            JSONObject jsonObject = new JSONObject(response.getMessage());
            boolean hasData = jsonObject.has("data");
            if (hasData) return ResponseParser.parseObjectAt(response.getMessage(), CustomEVal.class, "data");
            else return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        }
        return null;
    }

    @LayoutRes
    @Override
    public int getContentViewId() {
        return R.layout.activity_evaluate;
    }
}
