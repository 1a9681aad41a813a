/*
 * Single-line text input row built on ItemText. Binding fills the input with the text attribute,
 * an optional length limit and the hint. Holder setup sets the input type and installs a watcher
 * that copies every edit back into the item. isEditable doubles as the required-value check.
 */
package lib.ut.item.et;

import android.text.Editable;
import android.text.TextWatcher;

import lib.ut.AppResources;
import lib.viewholder.ConfigHolder;
import lib.ut.item.base.ItemTypeId;
import lib.ut.item.text.ItemText;
import lib.ys.util.StringUtils;
import lib.ys.util.view.ViewUtils;

public class ItemEt extends ItemText {
    
    @Override
    protected void onBindHolder(ConfigHolder h) {
        super.onBindHolder(h);
        // Integer.MIN_VALUE is the not-set sentinel, so only an explicit limit changes the maximum
        // length.
        int l = getInt(Attr.limit, Integer.MIN_VALUE);
        if(l!=Integer.MIN_VALUE)ViewUtils.setMaxLength(h.getInput(), l);

        setTextSafe(h.getInput(), getString(Attr.text));

        if (h.getInput() != null) {            
            String s = getString(Attr.hint);
            if (StringUtils.isNotEmpty(s)) h.getInput().setHint(s);
        }
    }

    @Override
    protected void onHolderReady(ConfigHolder h) {
        int inputType = getInt(Attr.data, Integer.MIN_VALUE); // XXX 此处用Attr.data用inputType
        if(inputType!=Integer.MIN_VALUE) h.getInput().setInputType(inputType); 

        // Unlike onBindHolder, this assumes getInput() is non-null, so a layout without an input
        // view throws here.
        h.getInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Value and text are both set, so after typing "abc" both read "abc" and
                // validateValue sees it.
                ItemEt.this.setValueAndText(s.toString(), s.toString());
            }
        });
    }

    @Override
    public boolean isEditable() {
        return validateValue();
    }

    @Override
    public int getViewId() {
        return ItemTypeId.TYPE_ET;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutIds.form_item_et;
    }

}
