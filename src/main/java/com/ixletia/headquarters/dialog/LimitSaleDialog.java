/*
 * Specializes CheckListDialog for LimitSaleInfo, labelling each CheckBox with nr and marking
 * preselected items by matching bm.
 */
package com.ixletia.headquarters.dialog;

import android.content.Context;

import com.ixletia.headquarters.data.bean.LimitSaleInfo;

public class LimitSaleDialog extends CheckListDialog<LimitSaleInfo> {

    public LimitSaleDialog(Context context, OnListener listener) {
        super(context, listener);
    }

    @Override
    protected String name(LimitSaleInfo item) {
        return item.getNr();
    }

    @Override
    protected String code(LimitSaleInfo item) {
        return item.getBm();
    }

    /**
     * Binds the generic listener to LimitSaleInfo so callers can implement it without writing the
     * type argument.
     */
    public interface OnListener extends Listener<LimitSaleInfo> {
    }
}
