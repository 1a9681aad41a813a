/*
 * Source-only set of int codes naming each form row type. FormItemFactory switches on these codes
 * to pick a class, and each item's getViewId returns its own code, as ItemEt does with TYPE_ET.
 * Codes without a factory case build an ItemUnspecified.
 */
package lib.ut.item.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ItemTypeId {
    int TYPE_AVATAR = 0;
    int TYPE_AVATAR_LARGE = 1;
    int TYPE_DIVIDER = 10;
    int TYPE_LICENSE_SAMPLE_PICS_5 = 5;

    int TYPE_TEXT                  = 21;
    int TYPE_TEXT_TITLE            = 22;
    int TYPE_TEXT_GROUP            = 23;
    int TYPE_TEXT_BTN              = 24;
    int TYPE_TEXT_BTN_MULTI        = 25;
    int TYPE_TEXT_ORDER            = 26;
    int TYPE_TEXT_GRID             = 27;
    int TYPE_TEXT_LINES            = 28;
    int TYPE_TEXT_PRICE            = 29;
    int TYPE_TEXT_SITUATION        = 121;
    int TYPE_TEXT_NO_DIVIDER        = 122;

    int TYPE_SELECTOR        = 30;
    int TYPE_SELECTOR_DIALOG = 31;
    int TYPE_SELECTOR_INTENT = 32;

    int TYPE_ET              = 40;
    int TYPE_ET_INFO         = 41;
    int TYPE_ET_BANK         = 42;
    int TYPE_CONFIG_TYPE = 50;
    int TYPE_PICS            = 51;


    int TYPE_52                         = 52;
    int TYPE_LICENSE_SAMPLE_PICS        = 53;
    int TYPE_SERVICE_EDIT_1ST = 60;
    int TYPE_SERVICE_EDIT_2ND = 61;
    int TYPE_TEXT_2_LINES     = 62;

    int TYPE_TEXT_BTN_MULTI_2_LINES        = 64;
    int TYPE_TEXT_ONE_BUTTON_TWO_LINE        = 65;
    int TYPE_TEXT_TITLE_INVERSE        = 66;
    int TYPE_TEXT_CONTACT_US        = 67;
    /**
     * The value 74 is declared out of numeric order, ahead of 68 to 73. A new code has to avoid
     * that whole run, not just its neighbours in the list.
     */
    int TYPE_AVATAR_SQUARE = 74;
    int TYPE_PICS_LIST     = 68;
    int TYPE_SUCCESS_CASE     = 69;
    int TYPE_70             = 70;
    int TYPE_TEXT_BUTTON    = 71;
    int TYPE_TEXT_VERIFY_TIP = 72;
    int TYPE_TEXT_VERIFY_TO = 73;
}
