/*
 * Lets the user choose service languages with six checkboxes. Boxes are ticked from the
 * comma-separated codes in the "data" extra. The title bar's right action rebuilds the code list
 * from the ticked boxes and sends it as "service_language_en" under request 10001. A successful
 * reply merges the returned profile into the singleton, dispatches action 10, shows a toast and
 * closes the screen.
 */
package lib.ut.activity.me;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.CheckBox;

import app.net.request.Response;

import app.net.param.KeyValue;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppResources;
import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.events.Dispatcher;
import lib.ut.model.Profile;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

/**
 * 服务语言修改
 */
public class ServiceLanguageEditActivity extends BaseActivity {

    /**
     * Holds the codes passed in and, after a save click, the codes rebuilt from the checkboxes.
     */
    private String languages = "";
    private CheckBox chineseBox;
    private CheckBox englishBox;
    private CheckBox arabicBox;
    private CheckBox russianBox;
    private CheckBox frenchBox;
    private CheckBox spanishBox;


    /**
     * Sends one key/value pair under request code 10001, which parseResponse and onSuccess both
     * match.
     */
    private void saveLanguages(String languages) {
        showLoading(0);
        KeyValue keyVal = new KeyValue();
        keyVal.setKey("service_language_en");
        keyVal.setValue(languages);
        List<KeyValue> keyVals = new ArrayList<>();
        keyVals.add(keyVal);
        sendRequest(10001, ApiRequests.updateUser(keyVals));
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        // Uses substring checks, so "zh,fr," ticks the Chinese and French boxes. Boxes are only
        // ever ticked here, and an empty string leaves all six unticked. This relies on initViews
        // having assigned the boxes.
        if (StringUtils.isNotEmpty(languages)) {
            if (languages.contains("zh")) {
                chineseBox.setChecked(true);
            }
            if (languages.contains("en")) {
                englishBox.setChecked(true);
            }
            if (languages.contains("ar")) {
                arabicBox.setChecked(true);
            }
            if (languages.contains("ru")) {
                russianBox.setChecked(true);
            }
            if (languages.contains("fr")) {
                frenchBox.setChecked(true);
            }
            if (languages.contains("es")) {
                spanishBox.setChecked(true);
            }
        }
    }

    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        // Only request 10001 is parsed; any other code yields null.
        switch (requestCode) {
            case 10001:
                return ResponseParser.parseProfile(response.getMessage());
        }
        return null;
    }

    @Override
    public void initTitleBar() {
        setBackClick();
        getTitleBar().setTitle(AppResources.StringIds.Zf);
        setRightClick(AppResources.StringIds.nf,new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Codes are appended in the fixed order zh, en, ar, ru, fr, es, each followed by a
                // comma. For example, Chinese plus Spanish gives "zh,es,", and nothing ticked
                // gives "".
                languages = "";
                if(chineseBox.isChecked()){
                    languages += "zh,";
                }
                if(englishBox.isChecked()){
                    languages += "en,";
                }
                if(arabicBox.isChecked()){
                    languages += "ar,";
                }
                if(russianBox.isChecked()){
                    languages += "ru,";
                }
                if(frenchBox.isChecked()){
                    languages += "fr,";
                }
                if(spanishBox.isChecked()){
                    languages += "es,";
                }

                saveLanguages(languages);
            }
        });
    }

    @Override
    public void initState() {
        languages = getIntent().getStringExtra("data");
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // On a failed reply the loading indicator is hidden but no message is shown and the screen
        // stays open.
        switch (requestCode) {
            case 10001:
                hideLoading();
                ApiListResult res = (ApiListResult) result;
                if (res.isSuccess()) {
                    Profile profile = (Profile) res.getData();
                    Profile.getInstance().updateFrom(profile);
                    Dispatcher.getInstance().dispatch(10);
                    ToastUtils.show(AppResources.StringIds.i5);
                    finish();
                }
                break;
        }
    }

    @Override
    @LayoutRes
    public int getContentViewId() {
        return AppResources.LayoutIds.d0;
    }

    @Override
    public void initViews() {

        chineseBox = (CheckBox) findView(AppResources.ResIds.K7);
        englishBox = (CheckBox) findView(AppResources.ResIds.L7);
        arabicBox = (CheckBox) findView(AppResources.ResIds.M7);
        russianBox = (CheckBox) findView(AppResources.ResIds.N7);
        frenchBox = (CheckBox) findView(AppResources.ResIds.O7);
        spanishBox = (CheckBox) findView(AppResources.ResIds.P7);


    }
}
