/*
 * Drives the set-meal screens end to end through ScreenTest's helpers against a seeded test
 * server, then checks what the server stored. row builds and binds a fresh view holder from a
 * list's adapter, so a row can be read or clicked without laying out the list. addItem opens the
 * item editor from the edit screen, picks a product from the first child fragment of the picker,
 * fills it in and confirms. item flattens one listed item into a single string. Each test first
 * inserts its own products, because the item picker offers only those rows.
 */
package com.ixletia.headquarters.ui.basis.setmeal;

import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.ScreenTest;
import com.ixletia.headquarters.ui.common.depart.DepartmentFragment;

import org.junit.Test;

import static org.junit.Assert.*;

public class SetMealFragmentTest extends ScreenTest {

    /**
     * Asks the adapter for a holder of view type 0 and binds position i into it, so the row exists
     * even when the RecyclerView has not been laid out; rows of any other view type are not built
     * this way.
     */
    private View row(Fragment f, int listId, int i) {
        RecyclerView rv = f.requireView().findViewById(listId);
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void check(Fragment f, int id, boolean checked) {
        ((CheckBox) f.requireView().findViewById(id)).setChecked(checked);
    }

    /**
     * The closing assertion requires the edit screen to be back on top, so a failed item
     * confirmation stops the test here rather than at a later, less clear step.
     */
    private void addItem(SetMealEditFragment edit, int product, String sl, String dj, boolean bz) {
        click(edit, R.id.tvAdd);
        click(row(top().getChildFragmentManager().getFragments().get(0), R.id.list, product));
        type(top(), R.id.etSl, sl);
        type(top(), R.id.etDj, dj);
        check(top(), R.id.cbBz, bz);
        click(top(), R.id.right_title);
        assertEquals(edit, top());
    }

    /**
     * Joins name, quantity, "x", price, "=" and subtotal with nothing between them; quantity 2 at
     * price 5.00 with subtotal 10 reads "可乐2x5.00=10".
     */
    private String item(Fragment edit, int i) {
        View itemView = row(edit, R.id.rvList, i);
        return text(itemView, R.id.tvProductName) + text(itemView, R.id.tvTotalStorageValue) + "x" + text(itemView, R.id.tvPriceValue)
                + "=" + text(itemView, R.id.tvSubtotalValue);
    }

    @Test
    public void addListReadBackChangeAndDeleteItems() {
        server.exec("insert into JYXMSZ(xmbh,xmmc,tm,dw,lbbm,lbmc,xl) values('P1','可乐','11','杯','01','饮料',1),('P2','薯条','12','份','01','饮料',2)");
        // The set-meal list is reached by opening the department chooser with argument 2 and
        // clicking its first row.
        click(row(open(DepartmentFragment.newInstance(2)), R.id.rvList, 0));
        Fragment list = top();
        click(list, R.id.right_title);
        SetMealEditFragment edit = top();
        type(edit, R.id.etXmmc, "双人餐");
        type(edit, R.id.etBy9, "30");
        check(edit, R.id.cbTs, true);
        check(edit, R.id.cbSm, true);
        check(edit, R.id.cbZ7, true);
        addItem(edit, 0, "2", "5", true);
        addItem(edit, 1, "1", "12.5", false);
        click(edit, R.id.right_title);
        assertEquals("保存成功", tip());
        assertEquals(list, top());
        View meal = row(list, R.id.rvList, 0);
        assertEquals("支持业务：堂食 扫码点餐", text(meal, R.id.tvSupportBus));

        click(meal);
        edit = top();
        assertEquals("双人餐", text(edit, R.id.etXmmc));
        assertEquals("可乐2x5.00=10", item(edit, 0));
        assertEquals("薯条1x12.50=12.5", item(edit, 1));
        // Raising the first item's quantity to 3 and deleting the second leaves one detail row,
        // which the final TCSD query checks as sl=3 with bz=1.
        click(row(edit, R.id.rvList, 0));
        type(top(), R.id.etSl, "3");
        click(top(), R.id.right_title);
        click(row(edit, R.id.rvList, 1).findViewById(R.id.ivDelete));
        click(edit, R.id.right_title);
        assertEquals("[{xmmc=双人餐, bmbh=001, by4=1001, by9=30, z7=1}]", server.query("select xmmc,bmbh,by4,by9,z7 from TCMC").toString());
        assertEquals("[{xmmc1=可乐, sl=3, bz=1}]", server.query("select xmmc1,sl,bz from TCSD").toString());
    }

    @Test
    public void aRejectedSaveTipsTheServersErrorAndStays() {
        server.exec("insert into JYXMSZ(xmbh,xmmc,lbbm) values('P1','可乐','01')");
        SetMealEditFragment edit = open(SetMealEditFragment.newInstance("001", null));
        // A quantity of "x" is not a number, so the server refuses the save; the test expects the
        // error tip to name the SL column and the edit screen to stay on top.
        addItem(edit, 0, "x", "5", true);
        click(edit, R.id.right_title);
        assertEquals(edit, top());
        assertTrue(tip(), tip().contains("SL"));
    }
}
