/*
 * Lets the user edit a subscription made of chosen industries, countries, tags and free-text
 * custom tags, then saves it. flushPendingItems builds the two tag adapters and sends
 * REQUEST_LOAD. onResponse fills the comma-separated id strings from the first returned record,
 * then rebuilds the grouped selections and the tag lists from them. Each selector opens
 * SelectableListActivity, and onActivityResult turns the flat child list it returns back into
 * groups and an id string. onClick checks that at least one industry and one country are chosen
 * before submit sends REQUEST_SAVE; on success the activity marks the profile configured,
 * dispatches an event and finishes. flushPendingItems uses views found in initViews, so those must
 * be assigned first.
 */
package lib.ut.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lib.ut.AppResources;
import lib.ut.activity.base.BaseFormActivity;
import lib.ut.adapter.TagNameAdapter;
import lib.ut.adapter.TagSingleAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.api.result.ApiResult;
import lib.ut.events.Dispatcher;
import lib.ut.model.Profile;
import lib.ut.model.SubscribeSetEVal;
import lib.ut.model.TagEVal;
import lib.ut.model.config.GlConfig;
import lib.ut.model.config.TagEvalHolder;
import lib.ut.model.config.cache.SubscribeConfig;
import lib.ut.model.group.Child;
import lib.ut.model.group.Child.ChildField;
import lib.ut.model.group.Group;
import lib.ut.util.FormatUtils;
import lib.ut.util.PicListHelper;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;
import lib.ys.view.NoCacheGridView;

public class UTSubscribeSetActivity extends BaseFormActivity {

	/**
	 * Request codes: the first two route selector results in onActivityResult, and the last two
	 * route network calls through parseResult and onResponse.
	 */
	private static final int REQUEST_INDUSTRY = 102;
	private static final int REQUEST_COUNTRY = 103;
	private static final int REQUEST_SAVE = 104;
	private static final int REQUEST_LOAD = 105;
	/**
	 * Comma-separated id strings and the custom-tag text: set from the load response, replaced by
	 * selector results or by submit, and sent by the save request; an empty string means nothing
	 * chosen.
	 */
	private String subscribeId = "";
	private String industryIds = "";
	private String countryIds = "";
	private String tagIds = "";
	private String note = "";
	private String customTags = "" ;
	/**
	 * 所有行业
	 */
	private ArrayList<Group> industryGroupsAll;
	/**
	 * 所有国家
	 */
	private ArrayList<Group> countryGroupsAll;
	/**
	 * 选中的行业
	 */
	private ArrayList<Group> selectedIndustryGroups;
	/**
	 * 选中的国家
	 */
	private ArrayList<Group> selectedCountryGroups;

	/**
	 * Tags shown as candidates and tags already chosen; the grid listeners move a tag from one
	 * list to the other, so each move keeps it in only one of them.
	 */
	ArrayList<TagEVal> candidateTags = (ArrayList<TagEVal>) TagEvalHolder.getInstance().getTags().clone();
	ArrayList<TagEVal> selectedTags = new ArrayList<TagEVal>();
	protected ArrayList<TagEVal> tags;
    protected ArrayList<TagEVal> tagsCopy;
	private NoCacheGridView selectedTagGrid;
	private TagNameAdapter selectedTagAdapter;
	private NoCacheGridView candidateTagGrid;
	private TagSingleAdapter candidateTagAdapter;
	private TextView industryCountText;
	private TextView countryCountText;
	private TextView upgradeText;
	private EditText customTagInput;
	/**
	 * Read from the "news_id" extra in initState (0 when absent) and passed unchanged to the save
	 * request.
	 */
	private Long newsId;

	@Override
	protected void initForm() {

	}

	/**
	 * 开启国家选择页面
	 */
	private void openCountrySelector() {
		// Marks the full country list from the current grouped selection, then sends both the list
		// and the selection to the selector; its answer arrives in onActivityResult under
		// REQUEST_COUNTRY.
		countryGroupsAll = (ArrayList<Group>) GlConfig.getInstance().getCountryGroups().clone();
		//标记已选中的项
		if (selectedCountryGroups!=null&&selectedCountryGroups.size()>0){
			for (Group group : countryGroupsAll) {
				List<Child> children = group.getChildren();
				if (children==null) {
					continue;
				}
				for (Child child : children) {
					// Reset first so that, once the loop ends, only children whose int id matches
					// a child in selectedCountryGroups are marked true.
					child.put(ChildField.selected,false);
					for(Group selectedGroup:selectedCountryGroups){
						List<Child> selectedChildren = selectedGroup.getChildren();
						if (selectedChildren ==null){
							continue;
						}
						for (Child selectedChild:selectedChildren){
							if (selectedChild.getInt(ChildField.id)==child.getInt(ChildField.id)){
								child.put(ChildField.selected,true);
							}
						}
					}
				}
			}
		}
		Intent intent = new Intent(this, SelectableListActivity.class).putExtra("data", countryGroupsAll)
				.putExtra("mode", 1).putExtra("isShowRight", true)
				.putExtra("title_id", AppResources.StringIds.selectable_list_title);
		intent.putExtra("selectable_selected", selectedCountryGroups);
		intent.putExtra("optType", 1);
		startActivityForResult(intent, REQUEST_COUNTRY);

	}
	/**
	 * 加载已选国家
	 */
	private void loadSelectedCountries() {
		// Rebuilds selectedCountryGroups from the countryIds string, e.g. countryIds "3,7" with
		// both children in group 1 gives one Group with id 1 and two children, and the count text
		// shows "2".
		int overAllSelectedCounts = 0;
		// If getting or cloning the config list throws, the error is dropped and the field keeps
		// its old value; if that value is null the method returns without touching the selection.
		try {
			this.countryGroupsAll = (ArrayList<Group>) GlConfig.getInstance().getCountryGroups().clone();
		} catch (Exception e) {
		}
		if (this.countryGroupsAll ==null){
			return;
		}
		// selectedCountryGroups is created in flushPendingItems, so this method depends on that
		// having run first.
		selectedCountryGroups.clear();
		//1初始化国家数据，如果已有国家ID数据；则对其中的子项子项做“选中”标记
		if (StringUtils.isNotEmpty(countryIds)) {
			String[] selectedCountryIds = countryIds.split(",");

			if (selectedCountryIds!=null&&selectedCountryIds.length>0) {

				for (Group group :this.countryGroupsAll) {
					List<Child> children = group.getChildren();
					if (children==null) {
						continue;
					}
					// At most one selected Group per source group, created on its first matching
					// child, so groups with no match add nothing.
					Group selectedGroup = null;
					List<Child> selectedChildren = null;
					for (Child child : children) {
						child.put(ChildField.selected,false);
						for (String selectedId:selectedCountryIds) {

							if (selectedId.equals(child.getString(Child.ChildField.id))) {
								// Counts one per matching pair of id and child, compared as
								// strings.
								overAllSelectedCounts++;
								child.put(ChildField.selected, true);
								if (null == selectedGroup){
									selectedGroup = new Group();
									selectedChildren = new ArrayList<>();
									selectedCountryGroups.add(selectedGroup);
								}
								selectedChildren.add(child);
								// The id comes from the child's group_id and is put again on every
								// match, along with the same children list.
								selectedGroup.put(Group.GroupField.id,child.getInt(ChildField.group_id));
								selectedGroup.put(Group.GroupField.children,selectedChildren);
							}

						}

					}

				}
			}
		}

		// When nothing matched, the text is not written and keeps whatever it showed before.
		if (overAllSelectedCounts!=0){
			countryCountText.setText(overAllSelectedCounts+"");
		}
	}

	/**
	 * 开启行业选择页面
	 */
	private void openIndustrySelector() {
		// Same marking as openCountrySelector, applied to the industry list and
		// selectedIndustryGroups, returning under REQUEST_INDUSTRY.
		industryGroupsAll = (ArrayList<Group>) GlConfig.getInstance().getIndustryGroups().clone();
		//标记已选中的项
		if (selectedIndustryGroups!=null&&selectedIndustryGroups.size()>0){
			for (Group group : industryGroupsAll) {
				List<Child> children = group.getChildren();
				if (children==null) {
					continue;
				}
				for (Child child : children) {
					child.put(ChildField.selected,false);
					for(Group selectedGroup:selectedIndustryGroups){
						List<Child> selectedChildren = selectedGroup.getChildren();
						if (selectedChildren ==null){
							continue;
						}
						for (Child selectedChild:selectedChildren){
							if (selectedChild.getInt(ChildField.id)==child.getInt(ChildField.id)){
								child.put(ChildField.selected,true);
							}
						}
					}
				}
			}
		}
		Intent intent = new Intent(this, SelectableListActivity.class).putExtra("data", industryGroupsAll)
				 .putExtra("mode", 1).putExtra("isShowRight", true)
				.putExtra("title_id", AppResources.StringIds.selectable_list_title);
		intent.putExtra("selectable_selected", selectedIndustryGroups);
		intent.putExtra("optType", 1);
		startActivityForResult(intent, REQUEST_INDUSTRY);

	}
	/**
	 * 加载已选行业
	 */
	private void loadSelectedIndustries() {
		// Same rebuild as loadSelectedCountries, driven by industryIds and filling
		// selectedIndustryGroups and the industry count text.
		int overAllSelectedCounts = 0;
		try {
			this.industryGroupsAll = (ArrayList<Group>) GlConfig.getInstance().getIndustryGroups().clone();
		} catch (Exception e) {
		}
		if (this.industryGroupsAll ==null){
			return;
		}
		// Relies on the list created in flushPendingItems.
		selectedIndustryGroups.clear();
		//1初始化行业数据，如果已有行业ID数据；则对其中的子项子项做“选中”标记
		if (StringUtils.isNotEmpty(industryIds)) {
			String[] selectedCountryIds = industryIds.split(",");

			if (selectedCountryIds!=null&&selectedCountryIds.length>0) {

				for (Group group :this.industryGroupsAll) {
					List<Child> children = group.getChildren();
					if (children==null) {
						continue;
					}
					Group selectedGroup = null;
					List<Child> selectedChildren = null;
					for (Child child : children) {
						child.put(ChildField.selected,false);
						for (String selectedId:selectedCountryIds) {

							if (selectedId.equals(child.getString(Child.ChildField.id))) {
								overAllSelectedCounts++;
								child.put(ChildField.selected, true);
								if (null == selectedGroup){
									selectedGroup = new Group();
									selectedChildren = new ArrayList<>();
									selectedIndustryGroups.add(selectedGroup);
								}
								selectedChildren.add(child);
								selectedGroup.put(Group.GroupField.id,child.getInt(ChildField.group_id));
								selectedGroup.put(Group.GroupField.children,selectedChildren);
							}

						}

					}

				}
			}
		}
		if (overAllSelectedCounts!=0){
			industryCountText.setText(overAllSelectedCounts+"");
		}
	}

	/**
	 * 恢复标签选择
	 */
	private void restoreTagSelection() {
		//1初始化标签数据，如果已有标签ID数据；则对其中的子项子项做“选中”标记
		if (StringUtils.isNotEmpty(tagIds)) {
			// Copies of matching candidates are added to selectedTags in candidate-list order;
			// both adapters must already exist because they are refreshed here.
			String[] tagId = tagIds.split(",");
			if (tagId !=null&&tagId.length>0) {

				for (TagEVal tagEval : candidateTags) {
					for (String selectedId:tagId) {

						if (selectedId.equals(tagEval.getString(TagEVal.TagEValProperty.id))) {
							selectedTags.add((TagEVal) tagEval.clone());
						}
					}
				}
				selectedTagAdapter.setItems(selectedTags);
				selectedTagAdapter.notifyDataSetChanged();

				// Candidates equal to a selected entry are dropped, so a restored tag is not
				// offered twice.
				candidateTags.removeAll(selectedTags);
				candidateTagAdapter.setItems(candidateTags);
				candidateTagAdapter.notifyDataSetChanged();
				refreshTagVisibility();
			}
		}
		// The custom-tag text is restored into the input only when it is not blank.
		if (!FormatUtils.isBlank(customTags)){
			customTagInput.setText(customTags);
		}
	}

	/**
	 * 根据标签数据更新标题等，是否显示标题
	 */
	private void refreshTagVisibility() {
		// An empty candidate list hides its grid and title; a null list falls into the else branch
		// and shows them.
		if (candidateTags!=null&&candidateTags.size()==0) {
			candidateTagGrid.setVisibility(View.GONE);
			findView(AppResources.ResIds.subscribe_candidate_tag_title).setVisibility(View.GONE);
		}else {
			candidateTagGrid.setVisibility(View.VISIBLE);
			findView(AppResources.ResIds.subscribe_candidate_tag_title).setVisibility(View.VISIBLE);
		}
		// An empty selected list hides its grid; a null list leaves it visible.
		if (selectedTags!=null&&selectedTags.size()==0) {
			selectedTagGrid.setVisibility(View.GONE);
			findView(AppResources.ResIds.subscribe_selected_tag_title).setVisibility(View.VISIBLE);
		}else {
			selectedTagGrid.setVisibility(View.VISIBLE);
			findView(AppResources.ResIds.subscribe_selected_tag_title).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void flushPendingItems() {
		// Order matters: the group lists and both adapters are created before REQUEST_LOAD is
		// sent, because its response clears the lists and refreshes the adapters.
		super.flushPendingItems();
		setOnClickListener(AppResources.ResIds.subscribe_submit);
		setOnClickListener(AppResources.ResIds.subscribe_industry);
		setOnClickListener(AppResources.ResIds.subscribe_country);
		selectedCountryGroups = new ArrayList<Group>();
		selectedIndustryGroups = new ArrayList<Group>();
		// Replaces the copy made at field initialisation with a fresh copy from TagEvalHolder.
		candidateTags = (ArrayList<TagEVal>) TagEvalHolder.getInstance().getTags().clone();
		candidateTagAdapter = new TagSingleAdapter(this);
		candidateTagAdapter.setItems(candidateTags);
		candidateTagGrid.setAdapter(candidateTagAdapter);
		candidateTagAdapter.notifyDataSetChanged();


		selectedTagAdapter = new TagNameAdapter(this);
		selectedTagAdapter.setItems(selectedTags);
		selectedTagGrid.setAdapter(selectedTagAdapter);
		selectedTagAdapter.notifyDataSetChanged();

		// In the candidate grid, the checked callback is the one that moves a tag into the
		// selected list. The unchecked callback does nothing.
		candidateTagAdapter.setSelectionListener(new TagSingleAdapter.TagSelectionListener() {
			@Override
			public void onTagChecked(TagEVal tag) {
				// 加入选中
				Log.e("dev","selectedTag ");
				// Moves the checked tag: appended to the selected list, removed from the
				// candidates, then both grids and the title visibility are refreshed.
				selectedTags.add(tag);
				selectedTagAdapter.setItems(selectedTags);
				selectedTagAdapter.notifyDataSetChanged();
				// 从候选中移除
				candidateTags.remove(tag);
				candidateTagAdapter.setItems(candidateTags);
				candidateTagAdapter.notifyDataSetChanged();



				refreshTagVisibility();
			}

			@Override
			public void onTagUnchecked(TagEVal tag) {

			}
		});
		// In the selected grid, checking a tag sends it back to the end of the candidate list, so
		// candidate order can change after a round trip.
		selectedTagAdapter.setSelectionListener(new TagNameAdapter.TagCheckListener() {
			@Override
			public void onTagChecked(TagEVal tag) {
				// 从选中中直接移除此项
				Log.e("dev","removeTag ");
				selectedTags.remove(tag);
				selectedTagAdapter.setItems(selectedTags);
				selectedTagAdapter.notifyDataSetChanged();
				// 还原此项到候选中
				candidateTags.add(tag);
				candidateTagAdapter.setItems(candidateTags);
				candidateTagAdapter.notifyDataSetChanged();
				refreshTagVisibility();
			}
			@Override
			public void onTagUnchecked(TagEVal tag) {

			}
		});
		refreshTagVisibility();
		upgradeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		upgradeText.setOnClickListener(this);
		// Fetches the current user's saved subscription; onResponse applies it under REQUEST_LOAD.
		executeRequest(REQUEST_LOAD, ApiRequests.getEnterpriseJournals(Profile.getInstance().getUid()));
	}

	@Override
	protected View getBottomView() {
		return inflateView(AppResources.LayoutIds.layout_subscribe_set_bottom);
	}

	@Override
	public void setUpTitle() {
		PicListHelper.setupTitle(getTitleBar(), this);
		findTextView(AppResources.StringIds.subscribe_set_title);
	}

	@Override
	public void initState() {
		super.initState();
		newsId = getIntent().getLongExtra("news_id", 0);
		SubscribeConfig scfg = new SubscribeConfig();
		scfg.loadConfig();
	}

	@Override
	public Object parseResult(int reqCode, Response resp) throws Exception {
		// A save reply is parsed as a single object; a load reply is parsed as a list under the
		// "data" key; other codes go to the base class.
		if (reqCode == REQUEST_SAVE) {
			return ResponseParser.parseObject(resp.getMessage(), SubscribeSetEVal.class);
		}else if (reqCode == REQUEST_LOAD) {
			return ResponseParser.parseList(resp.getMessage(), SubscribeSetEVal.class,"data");
		}
		return super.parseResult(reqCode, resp);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(int reqCode, Object resp) {
		// On a successful save the loading indicator shown in onClick is stopped, the profile's
		// is_config flag is set to 1, an event is dispatched and the screen closes; on failure the
		// error text is wrapped in a NetException.
		if (reqCode == REQUEST_SAVE) {
			ApiListResult result = (ApiListResult) resp;
			if (result.isSucceed()) {
				stopLoading();
				Profile.getInstance().put(Profile.ProfileProperty.is_config,1);
				Dispatcher.getInstance().dispatch(30);
				this.finish();
			} else {
				onNetworkError(reqCode, new NetException(result.getError()));
			}
		} else if (reqCode == REQUEST_LOAD) {
			@SuppressWarnings("unchecked")
			ApiResult<SubscribeSetEVal> result = (ApiResult<SubscribeSetEVal>) resp;
			if (result.isSucceed()) {
				stopLoading();
				List<SubscribeSetEVal> datas = result.getData();
				// Only the first record is used, and each field that StringUtils.isEmpty reports
				// as empty is stored as "".
				if (datas!=null&&datas.size()>0){
					SubscribeSetEVal eVal = datas.get(0);
					if (eVal !=null){
						subscribeId =eVal.getString(SubscribeSetEVal.SubscribeSetEValProperty.id);
						if (StringUtils.isEmpty(subscribeId)) {
							subscribeId = "";
						}
						industryIds =eVal.getString(SubscribeSetEVal.SubscribeSetEValProperty.industry_ids);
						if (StringUtils.isEmpty(industryIds)) {
							industryIds = "";
						}
						countryIds =eVal.getString(SubscribeSetEVal.SubscribeSetEValProperty.country_ids);
						if (StringUtils.isEmpty(countryIds)) {
							countryIds = "";
						}
						tagIds =eVal.getString(SubscribeSetEVal.SubscribeSetEValProperty.tags);
						if (StringUtils.isEmpty(tagIds)) {
							tagIds = "";
						}
						customTags =eVal.getString(SubscribeSetEVal.SubscribeSetEValProperty.custom_tags);
						if (StringUtils.isEmpty(customTags)) {
							customTags = "";
						}
					}
				}
				// Runs even when no record came back; the id strings then keep their earlier
				// values, initially "".
				loadSelectedCountries();
				loadSelectedIndustries();
				restoreTagSelection();
			} else {
				onNetworkError(reqCode, new NetException(result.getError()));
			}
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		// These views are used by flushPendingItems, the load methods and refreshTagVisibility.
		selectedTagGrid = (NoCacheGridView) findView(AppResources.ResIds.subscribe_selected_tag_grid);
		candidateTagGrid = (NoCacheGridView) findView(AppResources.ResIds.subscribe_candidate_tag_grid);
		industryCountText = findView(AppResources.ResIds.subscribe_industry_count);
		countryCountText = findView(AppResources.ResIds.subscribe_country_count);
		upgradeText = findView(AppResources.ResIds.subscribe_upgrade);
		customTagInput = findView(AppResources.ResIds.subscribe_custom_tags);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled selector leaves the current selection and id strings unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_INDUSTRY){
			//选中的行业集合
			@SuppressWarnings("unchecked")
			ArrayList<Child> selectedChildren = (ArrayList<Child>) data.getSerializableExtra("selected_list");
			if (selectedChildren !=null&& !selectedChildren.isEmpty()){
				int size = selectedChildren.size();
				String[] ids =new String[size];
				String[] names =new String[size];
				selectedIndustryGroups.clear();
				String industryIds = "";
				String industryNames = "";
				for (int i = 0; i < size; i++) {
					Child child = selectedChildren.get(i);
					Group targetGroup = null;
					List<Child> targetChildren = null;
					//1根据行业对它的所属分类进行分组合并处理
					if (selectedIndustryGroups.size()>0){
						// Finds the group already created for this child's group_id, if any, so
						// children of one group share one Group.
						for (Group g:selectedIndustryGroups) {
							if (g.getInt(Group.GroupField.id)==child.getInt(ChildField.group_id)){
								targetGroup = g;
								targetChildren = targetGroup.getChildren();
								break;
							}
						}
					}
					if (targetGroup ==null){
						targetGroup = new Group();
						selectedIndustryGroups.add(targetGroup);
						targetChildren = new ArrayList<>();
					}
					targetChildren.add(child);
					targetGroup.put(Group.GroupField.id,child.getInt(ChildField.group_id));
					targetGroup.put(Group.GroupField.children,targetChildren);
					//用于显示行业
					String industryId = child.getString(Child.ChildField.id);
					String categoryName = child.getString(ChildField.name);
					ids[i] = industryId;
					names[i] = categoryName;
					// Ids are joined in the order the selector returned them, each followed by a
					// comma.
					industryIds = industryIds + industryId + ",";
					industryNames = industryNames + categoryName + ",";
				}
				// The list is non-empty here, so the string ends in ',' and dropping its last
				// character leaves e.g. "4,9".
				this.industryIds = industryIds.substring(0, industryIds.length() - 1);
				industryCountText.setText(size+"");
			} else {
				// An empty selection clears industryIds, which makes onClick refuse to save until
				// an industry is chosen again.
				this.industryIds = "";
				industryCountText.setText("0");
			}
		}else if (requestCode== REQUEST_COUNTRY){
			@SuppressWarnings("unchecked")
			//选中的国家集合
			ArrayList<Child> selectedChildren = (ArrayList<Child>) data.getSerializableExtra("selected_list");
			// Same regrouping as the industry branch, filling selectedCountryGroups and
			// countryIds.
			if (selectedChildren !=null&& !selectedChildren.isEmpty()){
				int size = selectedChildren.size();
				String[] ids =new String[size];
				String[] names =new String[size];
				selectedCountryGroups.clear();
				String countryIds = "";
				String countryNames = "";
				for (int i = 0; i < size; i++) {
					Child child = selectedChildren.get(i);
					Group targetGroup = null;
					List<Child> targetChildren = null;
					//1根据国家对它的所属分类进行分组合并处理
					if (selectedCountryGroups.size()>0){
						for (Group g:selectedCountryGroups) {
							if (g.getInt(Group.GroupField.id)==child.getInt(ChildField.group_id)){
								targetGroup = g;
								targetChildren = targetGroup.getChildren();
								break;
							}
						}
					}
					if (targetGroup ==null){
						targetGroup = new Group();
						selectedCountryGroups.add(targetGroup);
						targetChildren = new ArrayList<>();
					}
					targetChildren.add(child);
					targetGroup.put(Group.GroupField.id,child.getInt(ChildField.group_id));
					targetGroup.put(Group.GroupField.children,targetChildren);




					//用于显示国家
					String countryId = child.getString(Child.ChildField.id);
					String countryName = child.getString(ChildField.name);
					ids[i] = countryId;
					names[i] = countryName;
					countryIds = countryIds + countryId + ",";
					countryNames = countryNames + countryName + ",";


				}
				// Drops the trailing comma; the list is non-empty, so there is at least one.
				this.countryIds = countryIds.substring(0, countryIds.length() - 1);
				countryCountText.setText(size+"");
			}else {
				// An empty selection clears countryIds, which blocks saving in onClick.
				this.countryIds = "";
				countryCountText.setText("0");
			}
		}
	}





	@Override
	public void onClick(View view) {
		// Any view id not matched below, including the submit button, falls into the save branch.
		int id = view.getId();
		if (id ==AppResources.ResIds.subscribe_industry){
			//选择行业(关注领域)触发跳转选择页面
			openIndustrySelector();
		}else if (id ==AppResources.ResIds.subscribe_country){
			//选择国家触发跳转选择页面
			openCountrySelector();
		}else if (id == AppResources.ResIds.subscribe_upgrade) {
			//跳转付费页面
			Intent intent = WebViewActivity.buildIntent(this, null, ApiUrls.getRootUrl()+"buyvip.html?user_level="+ Profile.getInstance().getInt(Profile.ProfileProperty.level), "60");
			intent.putExtra("isCanShare",true);
			intent.putExtra("share_url",ApiUrls.getRootUrl()+"buyvip.html?share=true");
			startActivity(intent);
		}else {
			//收集数据并保存提交
			if (StringUtils.isEmpty(industryIds)){
				ToastUtils.show(AppResources.StringIds.subscribe_industry_empty);
				return;
			}
			if (StringUtils.isEmpty(countryIds)){
				ToastUtils.show(AppResources.StringIds.subscribe_country_empty);
				return;
			}
			// The loading indicator is stopped in onResponse when the save succeeds.
			showLoading(0);
			submit();
		}
	}

	public void submit() {
		// The custom tags are read from the input at submit time, so edits made after
		// restoreTagSelection are included.
		customTags = customTagInput.getText().toString();
		// tagIds is rebuilt from selectedTags in list order, e.g. tags 4 and 9 give "4,9"; with no
		// selected tags it stays "".
		tagIds = "";
		if (selectedTags != null && selectedTags.size() > 0) {
			for (TagEVal tag : selectedTags) {
				tagIds += tag.getInt(TagEVal.TagEValProperty.id) + ",";
			}
			tagIds = tagIds.substring(0, tagIds.length() - 1);
		}
		// subscribeId is "" when no saved subscription was loaded.
		executeRequest(REQUEST_SAVE, ApiRequests.setEnterpriseJournal(subscribeId, industryIds, countryIds, tagIds,customTags,newsId));

	}

}
