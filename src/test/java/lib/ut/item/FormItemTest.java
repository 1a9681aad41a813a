package lib.ut.item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lib.ut.item.base.FormItem;
import lib.ut.item.base.FormItemFactory;
import lib.ut.item.base.FormItemUtils;
import lib.ut.item.base.ItemTypeId;
import lib.ys.form.FormItemEx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The value checks that forms run on their items before they send anything.
 */
@RunWith(RobolectricTestRunner.class)
public class FormItemTest {

    private static FormItem textItem() {
        return FormItemUtils.getItem(new FormItemFactory(ItemTypeId.TYPE_ET).name("Company name"));
    }

    @Test
    public void anEmptyVisibleFieldBlocksTheFormWithItsName() {
        FormItem item = textItem();
        // The check also shows a toast naming the field, built from the item's name.
        assertFalse(item.isEditable());
        assertEquals("Please fill in Company name", ShadowToast.getTextOfLatestToast());

        item.put(FormItemEx.Attr.val, "Acme Trading");
        // Any non-empty value lets the same item pass.
        assertTrue(item.isEditable());
    }

    @Test
    public void aHiddenEmptyFieldDoesNotBlock() {
        FormItem item = textItem();
        // A hidden item is not checked, so it passes even with no value.
        item.put(FormItemEx.Attr.visible, false);
        assertTrue(item.isEditable());
    }
}
