/*
 * Drives the payment-method editor from start to finish and reads the results back from the
 * database. The first test adds a method with two stores, one category and two dishes. It then
 * reopens the method, checks that the saved dishes are preselected, renames it, deletes one store
 * and one dish, and checks what remains. Store rows go to DMFKFSSSBM. DMFKFSSSDP holds categories
 * (bz '1', the category code in xmbh) and dishes (bz '0'). The second test runs without the
 * product right: delete icons are disabled and a save without a name is refused. The last test
 * checks that handing an adapter its own list back keeps the rows.
 */
package com.ixletia.headquarters.ui.basis.payway;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.ScreenTest;
import com.ixletia.headquarters.UserConstants;
import com.ixletia.headquarters.data.bean.PayWayStoreInfo;
import com.ixletia.headquarters.data.bean.PayWaySyfwInfo;
import com.ixletia.headquarters.ui.common.product.ProSelectFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class PayWayEditFragmentTest extends ScreenTest {

    /**
     * Row i of a list in the fragment currently on top.
     */
    private View row(int listId, int i) {
        return row(top().requireView(), listId, i);
    }

    private View row(View root, int listId, int i) {
        RecyclerView rv = root.findViewById(listId);
        // Robolectric does not lay out the list by itself. Measuring and laying it out at 500×2000
        // creates the child rows that getChildAt returns.
        rv.measure(0, 0);
        rv.layout(0, 0, 500, 2000);
        return rv.getChildAt(i);
    }

    /** Row i of the product selection's "all" tab. */
    private View dish(int i) {
        ProSelectFragment select = top();
        // Rows live in the first child fragment of ProSelectFragment, its "all" tab.
        return row(select.getChildFragmentManager().getFragments().get(0).requireView(), R.id.list, i);
    }

    private String count(String from) {
        // from may carry a where clause, for example count("DMFKFSSSDP where bz='0'").
        return server.query("select count(*) n from " + from).get(0).get("n").toString();
    }

    @Test
    public void payWayIsAddedWithStoresCategoryAndDishesThenTrimmed() {
        // Seeds branch 002 under 001, category 01 and two dishes in it.
        server.exec("insert into JGSZ(bmbh,bmmc,fbmbh) values('002','分店','001');"
                + "insert into DMJYXMSSLB(lbbm,lbmc,xl) values('01','热菜',1);"
                + "insert into JYXMSZ(xmbh,xmmc,lbbm,lbmc,xl) values('00001','菜1','01','热菜',1),('00002','菜2','01','热菜',2);");
        open(PayWayListFragment.newInstance());
        click(top(), R.id.right_title);
        type(top(), R.id.etNr, "储值卡");
        for (int i = 0; i < 2; i++) {
            click(top(), R.id.tvAddStore);
            // Each pass opens the store picker and takes the next row, so rows 0 and 1 are both
            // added.
            click(row(R.id.rvList, i));
        }
        click(top(), R.id.tvAddCate);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticks the first category, then confirms.
        dialog.getListView().performItemClick(null, 0, 0);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        click(top(), R.id.tvAddDish);
        click(dish(0));
        click(dish(1));
        // The first tap confirms the dish selection and returns to the editor; the second saves
        // the payment method.
        click(top(), R.id.right_title);
        click(top(), R.id.right_title);
        assertEquals("保存成功", tip());
        assertEquals("2", count("DMFKFSSSBM"));
        assertEquals("1", count("DMFKFSSSDP where bz='1' and xmbh='01'"));
        // Two store rows, the category row, and one row for each dish.
        assertEquals("2", count("DMFKFSSSDP where bz='0'"));

        click(row(R.id.rvList, 0));
        assertEquals("储值卡", text(top(), R.id.etNr));
        click(top(), R.id.tvAddDish);
        // The second dish, saved earlier, is already ticked when the selection opens again.
        assertTrue(((CheckBox) dish(1).findViewById(R.id.cbSelect)).isChecked());
        // Leaves the selection without changes.
        click(top(), R.id.left_title);
        type(top(), R.id.etNr, "会员卡");
        click(row(R.id.rvStore, 0).findViewById(R.id.ivDelete));
        click(row(R.id.rvDish, 0).findViewById(R.id.ivDelete));
        click(top(), R.id.right_title);
        // After the trim only branch 002 and dish 00002 remain. The category row stays untouched,
        // and the list shows the new name.
        assertEquals("002", server.query("select bmbh from DMFKFSSSBM").get(0).get("bmbh"));
        assertEquals("00002", server.query("select xmbh from DMFKFSSSDP where bz='0'").get(0).get("xmbh"));
        assertEquals("1", count("DMFKFSSSDP where bz='1'"));
        assertEquals("会员卡", ((TextView) row(R.id.rvList, 0).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void nameIsRequiredAndIconsFollowTheProductRight() {
        // Without the product right, the store row's delete icon is disabled.
        UserConstants.USER_INFO.setBy4("0");
        open(PayWayEditFragment.newInstance(null));
        click(top(), R.id.tvAddStore);
        click(row(R.id.rvList, 0));
        assertFalse(row(R.id.rvStore, 0).findViewById(R.id.ivDelete).isEnabled());
        click(top(), R.id.right_title);
        assertEquals("请输入名称", tip());
        // Nothing reaches DMFKFS when the name is missing.
        assertEquals("0", count("DMFKFS"));
    }

    @Test
    public void listsHandedBackToTheAdaptersKeepTheirRows() {
        FuncStoreAdapter stores = new FuncStoreAdapter(new ArrayList<>(List.of(new PayWayStoreInfo())), null);
        stores.setItems(stores.getItems());
        ApplyCateListAdapter cates = new ApplyCateListAdapter(new ArrayList<>(List.of(new PayWaySyfwInfo())), null);
        cates.setItems(cates.getItems());
        IncludeDishesListAdapter dishes = new IncludeDishesListAdapter(new ArrayList<>(List.of(new PayWaySyfwInfo())), null);
        dishes.setItems(dishes.getItems());
        // One row in each of the three adapters survives, 3 in all.
        assertEquals(3, stores.getItemCount() + cates.getItemCount() + dishes.getItemCount());
    }
}
