/*
 * Maps a numeric item type to the matching FormItem subclass. The builder is constructed with a
 * type, and createItem switches on the mode it receives to instantiate the concrete row. It then
 * passes that row through applyAttributes before returning it. Any value with no case yields an
 * ItemUnspecified instead of failing. That includes the ItemTypeId entries the switch does not
 * list.
 */
package lib.ut.item.base;

import lib.ut.item.ItemConfigType;
import lib.ut.item.ItemDivider;
import lib.ut.item.ItemSuccessCase;
import lib.ut.item.ItemUnspecified;
import lib.ut.item.et.ItemEt;
import lib.ut.item.et.ItemEtBank;
import lib.ut.item.et.ItemEtInfo;
import lib.ut.item.selector.ItemSelector;
import lib.ut.item.selector.ItemSelectorDialog;
import lib.ut.item.selector.ItemSelectorIntent;
import lib.ut.item.service.ItemServiceEdit1st;
import lib.ut.item.service.ItemServiceEdit2nd;
import lib.ut.item.text.ItemText;
import lib.ut.item.text.ItemTextBtn;
import lib.ut.item.text.ItemTextBtnMulti;
import lib.ut.item.text.ItemTextBtnMulti_2Lines;
import lib.ut.item.text.ItemTextButton;
import lib.ut.item.text.ItemTextContactUs;
import lib.ut.item.text.ItemTextGroup;
import lib.ut.item.text.ItemTextLines;
import lib.ut.item.text.ItemTextNoDivider;
import lib.ut.item.text.ItemTextOneButton_TwoLine;
import lib.ut.item.text.ItemTextOrder;
import lib.ut.item.text.ItemTextPrice;
import lib.ut.item.text.ItemTextSituation;
import lib.ut.item.text.ItemTextTitle;
import lib.ut.item.text.ItemTextTitleInverse;
import lib.ut.item.text.ItemText_2Lines;
import lib.ut.item.text.ItemText_VerifyTO;
import lib.ut.item.text.ItemText_VerifyTip;
import lib.ut.item.textGrid.ItemTextGrid;
import lib.ut.item.upload.ItemAvatar;
import lib.ut.item.upload.ItemAvatarLarge;
import lib.ut.item.upload.ItemAvatarSquare;
import lib.ut.item.upload.ItemLicenseSamplePics;
import lib.ut.item.upload.ItemPics;
import lib.ut.item.upload.ItemPicsList;
import lib.ys.form.FormItemBuilder;

public class FormItemFactory extends FormItemBuilder<FormItem> {

    /**
     * The type is only forwarded to FormItemBuilder; this class keeps no copy of its own.
     */
    public FormItemFactory(@ItemTypeId int type) {
        super(type);
    }

    /**
     * Each case only constructs an object, and attributes are applied once after the switch. For
     * example, mode 41 (TYPE_ET_INFO) builds an ItemEtInfo, mode 53 builds an
     * ItemLicenseSamplePics, and mode 52 matches no case and builds an ItemUnspecified.
     */
    @Override
    protected FormItem createItem(@ItemTypeId int mode) {
        FormItem item;
        // Case labels must be distinct compile-time constants, so giving two listed ItemTypeId
        // entries the same value stops this switch from compiling. A new type needs both a
        // constant and a case here to get its own class.
        switch (mode) {
            case ItemTypeId.TYPE_AVATAR:
                item = new ItemAvatar();
                break;

            case ItemTypeId.TYPE_AVATAR_LARGE:
                item = new ItemAvatarLarge();
                break;

            case ItemTypeId.TYPE_AVATAR_SQUARE:
                item = new ItemAvatarSquare();
                break;

            // The label is TYPE_LICENSE_SAMPLE_PICS (53), not the similarly named constant with
            // value 5. That constant has no case and reaches the default branch.
            case ItemTypeId.TYPE_LICENSE_SAMPLE_PICS:
                item = new ItemLicenseSamplePics();
                break;

            case ItemTypeId.TYPE_DIVIDER:
                item = new ItemDivider();
                break;

            case ItemTypeId.TYPE_TEXT:
                item = new ItemText();
                break;

            case ItemTypeId.TYPE_TEXT_TITLE:
                item = new ItemTextTitle();
                break;

            case ItemTypeId.TYPE_TEXT_VERIFY_TIP:
                item = new ItemText_VerifyTip();
                break;

            case ItemTypeId.TYPE_TEXT_GROUP:
                item = new ItemTextGroup();
                break;

            case ItemTypeId.TYPE_TEXT_BTN:
                item = new ItemTextBtn();
                break;

            case ItemTypeId.TYPE_TEXT_BUTTON:
                item = new ItemTextButton();
                break;

            case ItemTypeId.TYPE_TEXT_BTN_MULTI:
                item = new ItemTextBtnMulti();
                break;

            case ItemTypeId.TYPE_TEXT_ORDER:
                item = new ItemTextOrder();
                break;

            case ItemTypeId.TYPE_TEXT_SITUATION:
                item = new ItemTextSituation();
                break;

            case ItemTypeId.TYPE_TEXT_GRID:
                item = new ItemTextGrid();
                break;

            case ItemTypeId.TYPE_TEXT_LINES:
                item = new ItemTextLines();
                break;

            case ItemTypeId.TYPE_TEXT_PRICE:
                item = new ItemTextPrice();
                break;

            case ItemTypeId.TYPE_TEXT_NO_DIVIDER:
                item = new ItemTextNoDivider();
                break;

            case ItemTypeId.TYPE_SELECTOR:
                item = new ItemSelector();
                break;

            case ItemTypeId.TYPE_SELECTOR_DIALOG:
                item = new ItemSelectorDialog();
                break;

            case ItemTypeId.TYPE_SELECTOR_INTENT:
                item = new ItemSelectorIntent();
                break;

            // The three edit-text types share ItemEt's binding and text watcher; the two
            // subclasses differ only in layout and view id.
            case ItemTypeId.TYPE_ET:
                item = new ItemEt();
                break;

            case ItemTypeId.TYPE_ET_INFO:
                item = new ItemEtInfo();
                break;

            case ItemTypeId.TYPE_ET_BANK:
                item = new ItemEtBank();
                break;

            case ItemTypeId.TYPE_CONFIG_TYPE:
                item = new ItemConfigType();
                break;

            case ItemTypeId.TYPE_PICS:
                item = new ItemPics();
                break;

            case ItemTypeId.TYPE_PICS_LIST:
                item = new ItemPicsList();
                break;

            case ItemTypeId.TYPE_SUCCESS_CASE:
                item = new ItemSuccessCase();
                break;

            case ItemTypeId.TYPE_SERVICE_EDIT_1ST:
                item = new ItemServiceEdit1st();
                break;

            case ItemTypeId.TYPE_SERVICE_EDIT_2ND:
                item = new ItemServiceEdit2nd();
                break;

            case ItemTypeId.TYPE_TEXT_2_LINES:
                item = new ItemText_2Lines();
                break;

            case ItemTypeId.TYPE_TEXT_BTN_MULTI_2_LINES:
                item = new ItemTextBtnMulti_2Lines();
                break;

            case ItemTypeId.TYPE_TEXT_ONE_BUTTON_TWO_LINE:
                item = new ItemTextOneButton_TwoLine();
                break;

            case ItemTypeId.TYPE_TEXT_VERIFY_TO:
                item = new ItemText_VerifyTO();
                break;


            case ItemTypeId.TYPE_TEXT_TITLE_INVERSE:
                item = new ItemTextTitleInverse();
                break;

            case ItemTypeId.TYPE_TEXT_CONTACT_US:
                item = new ItemTextContactUs();
                break;

            // Unknown or unlisted modes land here. A wrong type value therefore shows up as an
            // unspecified row rather than an exception.
            default:
                item = new ItemUnspecified();
        }
        // This runs after the switch for every branch, the fallback included. Returning from
        // inside a case would skip it and hand back an item without whatever applyAttributes sets.
        applyAttributes(item);
        return item;
    }

    /**
     * Answers false for every item this factory builds, whatever its type.
     */
    @Override
    protected boolean isEnabledByDefault() {
        return false;
    }
}
