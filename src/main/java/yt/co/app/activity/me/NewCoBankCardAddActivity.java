/*
 * Shows a bank card form and saves it. Opening the form sends a load request, and its parsed
 * result decides whether empty or prefilled card holder, bank name and card number fields are
 * built; the same result sets noCardBound. The save button asks for confirmation in a two-option
 * dialog and then posts the three field values together with that flag. A successful save marks
 * the card in UserPrefs, returns RESULT_OK and closes the screen.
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
import lib.ys.layout.ResultHost;
import lib.ys.network.resp.AbstractSingleResponse;

import yt.co.app.R;

public class NewCoBankCardAddActivity extends BaseFormActivity {
    /**
     * True when the server reports no card, including a card whose number is empty. It is sent as
     * the last argument of the save request, so the load has to set it before any save.
     */
    private boolean noCardBound = false;
    /**
     * Ids shared by sendRequest, parseResponse and onSuccess, which use them to tell the load
     * reply from the save reply.
     */
    private static final int REQUEST_LOAD_CARD = 101, REQUEST_SAVE_CARD = 102;

    private void requestBankCard() {
        showLoading(0);
        sendRequest(REQUEST_LOAD_CARD, ApiRequests.getBankCard());
    }

    @Override
    public void flushPendingItems() {
        super.flushPendingItems();
        // Loading starts only after the base class flushes its items, so the card fields are added
        // later, when the load reply arrives in onSuccess.
        requestBankCard();
    }

    @Override
    public void initTitleBar() {
        findTextView(R.string.title_bank_bind);
        setBackClick();
        setRightClick(R.string.save_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog opens only when areAllItemsHidden() returns true;
                // otherwise the tap does nothing.
                if (!areAllItemsHidden()) return;
                TwoOptionDialog dialog = new TwoOptionDialog(NewCoBankCardAddActivity.this);
                dialog.setMainText(R.string.save_info_dialog_tip);
                dialog.setOption1Text(R.string.cancel);
                dialog.setOption2Text(R.string.confirm);
                dialog.setResultCallback(new ResultHost.OnResultCallback() {
                    @Override
                    public void onResult(Object... o) {
                        // Index 1 is the second option, labelled confirm; choosing cancel just
                        // closes the dialog.
                        if ((Integer) o[0] == 1) {
                            // Positions 36, 35 and 37 are the ones the form builders give the card
                            // number, holder name and bank name items. Changing the positions on
                            // one side means changing them on the other.
                            sendRequest(REQUEST_SAVE_CARD, ApiRequests.saveBankCard("123456",
                                    getItemValue(36), getItemValue(35), getItemValue(37),
                                    1, noCardBound));
                        }
                    }
                });
                dialog.show();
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
    public void onSuccess(int id, Object result) {
        // A null result returns before sendEventId(10) at the end, so no event fires for it.
        if (result == null) return;
        if (id == REQUEST_LOAD_CARD) {
            AbstractSingleResponse result1 = (ApiListResult) result;
            if (result1.isSuccess()) {
                BankCard card = (BankCard) result1.getData();
                if (card == null) {
                    noCardBound = true;
                    addBlankFormItems();
                    dismissLoading();
                }
                else {
                    UserPrefs.getInstance().put("bank_card", "1");
                    noCardBound = false;
                    // A card record without a number still counts as unbound, but its other fields
                    // are still prefilled.
                    if (TextUtils.isEmpty(card.getValue(BankCard.BankCardField.card_number))) {
                        noCardBound = true;
                    }
                    addFilledFormItems(card);
                    dismissLoading();
                }
                setLoading(0);
            }
            else {
                // this code is treated as "no card bound yet"
                if (result1.getResponseCode() == 90002) {
                    // Treated like a successful reply with no card: the blank fields are shown and
                    // loading ends.
                    noCardBound = true;
                    addBlankFormItems();
                    dismissLoading();
                    setLoading(0);
                } else {
                    onError(id, new NetException(result1.getError()));
                }
                // Runs for both failure cases, so a 90002 reply also clears a flag stored by an
                // earlier success.
                UserPrefs.getInstance().remove("bank_card");
            }
        } else if (id == REQUEST_SAVE_CARD) {
            AbstractSingleResponse result1 = (ApiListResult) result;
            if (result1.isSuccess()) {
                dismissLoading();
                BankCard card = (BankCard) result1.getData();
                UserPrefs.getInstance().put("bank_card", "1");
                showToast(R.string.toast_bind_card_success);
                setResult(RESULT_OK);
                finish();
            } else {
                onError(id, new NetException(result1.getError()));
                UserPrefs.getInstance().remove("bank_card");
            }
        }
        // Reached after either request, whether it succeeded or failed.
        sendEventId(10);
    }

    /**
     * Builds the same three editable fields and contact row as addFilledFormItems, but without
     * values. The positions must match those read in the save handler.
     */
    protected void addBlankFormItems() {
        addFormItem(createFormItem(42)
                .setTitle(R.string.bank_card_name)
                .setPosition(35)
                .setEditable(true));
        addFormItem(createFormItem(42)
                .setTitle(R.string.bank_name_)
                .setPosition(37)
                .setEditable(true));
        addFormItem(createFormItem(42)
                .setTitle(R.string.bank_card_num)
                .setPosition(36)
                .setEditable(true));
        addFormItem(createFormItem(67)
                .setTitle(R.string.friendly_tip)
                .setIntent(new Intent(this, ContactUsActivity.class))
                .setEditable(true));
    }

    protected void addFilledFormItems(BankCard card) {
        addFormItem(createFormItem(42)
                .setTitle(R.string.bank_card_name)
                .setValue(card.getValue(BankCard.BankCardField.card_user_name))
                .setPosition(35)
                .setEditable(true));
        addFormItem(createFormItem(42)
                .setTitle(R.string.bank_name_)
                .setValue(card.getValue(BankCard.BankCardField.card_bank_name))
                .setPosition(37)
                .setEditable(true));
        addFormItem(createFormItem(42)
                .setTitle(R.string.bank_card_num)
                .setValue(card.getValue(BankCard.BankCardField.card_number))
                .setPosition(36)
                .setEditable(true));
        addFormItem(createFormItem(67)
                .setTitle(R.string.friendly_tip)
                .setIntent(new Intent(this, ContactUsActivity.class))
                .setEditable(true)
                .setDescription(R.string.friendly_tip_content));
    }

    @Override
    public ApiListResult<?> parseResponse(int id, Response data) throws Exception {
        if (id == REQUEST_LOAD_CARD) {
            // The load reply holds the card under its "data" key, while the save reply is parsed
            // from the top-level message.
            return ResponseParser.parseObjectAt(data.getMessage(), BankCard.class, "data");
        } else if (id == REQUEST_SAVE_CARD) {
            return ResponseParser.parseObject(data.getMessage(), BankCard.class);
        } else return null;
    }
}
