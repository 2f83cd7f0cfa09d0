package com.ixletia.headquarters.dialog;

import android.content.Context;

import com.ixletia.headquarters.data.bean.ProAttrInfo;

/**
 * Specializes CheckListDialog for ProAttrInfo, labelling each CheckBox with nr and marking
 * preselected items by matching bm.
 */
public class ProAttrDialog extends CheckListDialog<ProAttrInfo> {

    public ProAttrDialog(Context context, OnListener listener) {
        super(context, listener);
    }

    @Override
    protected String name(ProAttrInfo item) {
        return item.getNr();
    }

    @Override
    protected String code(ProAttrInfo item) {
        return item.getBm();
    }

    /**
     * Binds the generic listener to ProAttrInfo so callers can implement it without writing the
     * type argument.
     */
    public interface OnListener extends Listener<ProAttrInfo> {
    }
}
