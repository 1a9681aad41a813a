/*
 * Loads the user's bank card and shows it as an editable form that can be saved back. loadData
 * sends BANK_CARD_REQUEST, and onSuccess then builds either an empty form or one filled from the
 * returned BankCard. It also sets emptyCard and stores or removes the "bank_card" flag in
 * UserPrefs. Saving goes through a two-option confirm dialog that sends BIND_CARD_REQUEST with
 * values read from the form by item id, and success finishes the screen with RESULT_OK.
 * parseResponse reads the "data" object as a BankCard for both request codes and returns null for
 * any other code.
 */
package yt.co.app.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.net.error.NetException;
import app.net.request.Response;

import lib.ut.activity.ContactUsActivity;
import lib.ut.activity.base.BaseFormActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.TwoOptionDialog;
import lib.ut.prefs.UserPrefs;
import lib.ut.model.BankCard;
import lib.ys.layout.LayoutCallbacks;

import yt.co.app.R;

public class NewBizBankCardAddActivity extends BaseFormActivity {
    /**
     * Set by onSuccess on every form-building path and passed as the last argument of
     * saveBankAccount.
     */
    private boolean emptyCard = false;//未绑定银行卡
    /**
     * These two codes route replies in both parseResponse and onSuccess, so they must stay
     * distinct.
     */
    private static final int BANK_CARD_REQUEST = 101;
    private static final int BIND_CARD_REQUEST = 102;

    @Override
    public void loadData() {
        super.loadData();
        loadBankCard();
    }

    private void loadBankCard() {
        // The loading state shown here is dismissed in onSuccess once one of the forms has been
        // built.
        showLoading(0);
        sendRequest(BANK_CARD_REQUEST, ApiRequests.getBankCard());

    }

    @Override
    public void initTitle() {
        findTextView(R.string.title_bank_bind);
        setBackClick();
        setRightClick(R.string.save_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save button acts only while areAllItemsHidden() returns true; otherwise a
                // click does nothing.
                if (areAllItemsHidden()) {
                    TwoOptionDialog dialog = new TwoOptionDialog(NewBizBankCardAddActivity.this);
                    dialog.setMainText(R.string.save_info_dialog_tip);
                    dialog.setOption1Text(R.string.cancel);
                    dialog.setOption2Text(R.string.confirm);
                    dialog.setCallback(new LayoutCallbacks.OnResultCallback() {
                        @Override
                        public void onResult(Object... results) {
                            // results[0] is the chosen option index. Only index 1 sends the
                            // request, so any other choice leaves the card unsaved.
                            int idx = (int) results[0];
                            if (idx == 1) {
                                // Form values are read by the item ids set in the build methods,
                                // for example 35 for the card holder name, 36 for the card number,
                                // 37 for the bank name, 43 for the swift code and 45 for the bank
                                // address.
                                sendRequest(BIND_CARD_REQUEST, ApiRequests.saveBankAccount(
                                        "123456",
                                        String.valueOf(1),
                                        getItemValue(35),
                                        getItemValue(36),
                                        getItemValue(37),
                                        getItemValue(39),
                                        getItemValue(40),
                                        getItemValue(42),
                                        getItemValue(8),
                                        getItemValue(43),
                                        getItemValue(42),
                                        getItemValue(45), emptyCard));
                            }
                        }
                    });
                    dialog.showDialog();
                }
            }
        });
    }

    @Override
    protected void initForm() {
    }

    @Override
    public void initState() {
        super.initState();
    }


    @Override
    public void onSuccess(int requestCode, Object data) {
        // A null result returns early, which also skips the event sent at the end.
        if (data == null) {
            return;
        }
        if (requestCode == BANK_CARD_REQUEST) {
            ApiListResult<BankCard> bankCardResult = (ApiListResult<BankCard>) data;
            if (bankCardResult.isSuccess()) {
                BankCard card = bankCardResult.getData();
                // A successful reply with no card object is shown as the blank form.
                if (card == null) {
                    emptyCard = true;
                    buildEmptyCardForm();
                    dismissLoading();
                } else {
                    // The flag is stored whenever a card object exists, even if its number is
                    // empty.
                    UserPrefs.getInstance().put("bank_card", "1");
                    emptyCard = false;
                    if (TextUtils.isEmpty(card.getField(BankCard.BankCardField.card_number))) {//未绑定
                        // The form is still filled from the card, but a save will send emptyCard
                        // as true.
                        emptyCard = true;
                    }
                    buildCardForm(card);
                    dismissLoading();
                }
                // setState(0) runs after either successful form build.
                setState(0);
            } else {//查询失败
                // Response code 90002 is handled like having no card: the blank form is built and
                // the state is set to 0. Any other failure code goes to onError.
                if (bankCardResult.getResponseCode() == 90002) {
                    emptyCard = true;
                    buildEmptyCardForm();
                    dismissLoading();
                    setState(0);
                } else {
                    onError(requestCode, new NetException(bankCardResult.getError()));
                }
                // The stored flag is removed on every failed query, including the 90002 case.
                UserPrefs.getInstance().remove("bank_card");
            }
        } else if (requestCode == BIND_CARD_REQUEST) {
            ApiListResult<BankCard> bankCardResult = (ApiListResult<BankCard>) data;
            if (bankCardResult.isSuccess()) {
                dismissLoading();
                UserPrefs.getInstance().put("bank_card", "1");
                showToast(R.string.toast_bind_card_success);
                // RESULT_OK lets the screen that started this one know the card was bound.
                setResult(RESULT_OK);
                finish();
            } else {
                onError(requestCode, new NetException(bankCardResult.getError()));
                // A failed bind clears the flag and reports the error, but the screen stays open.
                UserPrefs.getInstance().remove("bank_card");
            }
        }
        // Event 10 is sent after every non-null reply to either request, whether it succeeded or
        // failed.
        sendEventId(10);
    }

    /**
     * Item ids here must match the getItemValue calls in the save request. The order of these
     * calls sets the order of the rows.
     */
    protected void buildEmptyCardForm() {
        addFormItem(createFormItem(42).setTitle(R.string.cart_linkman).setItemId(39).setEditable(true));
        addFormItem(createFormItem(42).setTitle(R.string.contact_number).setItemId(40).setEditable(true));
        addFormItem(createFormItem(42).setTitle(R.string.contact_email).setItemId(42).setEditable(true));
        addFormItem(createFormItem(42).setTitle(R.string.bank_name_).setItemId(37).setEditable(true));
        addFormItem(createFormItem(42).setTitle(R.string.bank_card_name).setItemId(35).setEditable(true));
        addFormItem(createFormItem(42).setTitle(R.string.bank_card_num).setItemId(36).setEditable(true));
        addFormItem(createFormItem(42).setTitle(R.string.swift).setItemId(43).setEditable(true));//swift
        addFormItem(createFormItem(42).setTitle(R.string.bank_address).setItemId(45).setEditable(true));
        // The final row is a tip with an intent to ContactUsActivity, not a bank field.
        addFormItem(createFormItem(67).setTitle(R.string.friendly_tip).setTip(R.string.friendly_tip_content).setIntent(new Intent(this, ContactUsActivity.class)).setEditable(true));
    }

    /**
     * Uses the same ids and row order as the blank form, but fills each row from the card. The
     * email row (id 42) takes its content from the card's address field.
     */
    protected void buildCardForm(BankCard card) {
        addFormItem(createFormItem(42).setTitle(R.string.cart_linkman).setItemId(39).setContent(card.getField(BankCard.BankCardField.cart_linkman)).setEditable(true));
        addFormItem(createFormItem(42).setTitle(R.string.contact_number).setItemId(40).setContent(card.getField(BankCard.BankCardField.contact_number)).setEditable(true));
        addFormItem(createFormItem(42).setTitle(R.string.contact_email).setContent(card.getField(BankCard.BankCardField.address)).setItemId(42).setEditable(true));
        addFormItem(createFormItem(42).setTitle(R.string.bank_name_).setContent(card.getField(BankCard.BankCardField.card_bank_name)).setItemId(37).setEditable(true));
        addFormItem(createFormItem(42).setTitle(R.string.bank_card_name).setContent(card.getField(BankCard.BankCardField.card_user_name)).setItemId(35).setEditable(true));
        addFormItem(createFormItem(42).setTitle(R.string.bank_card_num).setContent(card.getField(BankCard.BankCardField.card_number)).setItemId(36).setEditable(true));
        addFormItem(createFormItem(42).setTitle(R.string.swift).setContent(card.getField(BankCard.BankCardField.swift)).setItemId(43).setEditable(true));
        addFormItem(createFormItem(42).setTitle(R.string.bank_address).setContent(card.getField(BankCard.BankCardField.bank_address)).setItemId(45).setEditable(true));
        addFormItem(createFormItem(67).setTitle(R.string.friendly_tip).setIntent(new Intent(this, ContactUsActivity.class)).setEditable(true).setTip(R.string.friendly_tip_content));

    }

    /**
     * A null return for unknown codes ends in onSuccess's early return for null data.
     */
    @Override
    public ApiListResult<?> parseResponse(int requestCode, Response response) throws Exception {
        if (requestCode == BANK_CARD_REQUEST) {
            return ResponseParser.parseObjectAt(response.getMessage(), BankCard.class, "data");
        } else if (requestCode == BIND_CARD_REQUEST) {
            return ResponseParser.parseObjectAt(response.getMessage(), BankCard.class, "data");
        }
        return null;
    }
}
