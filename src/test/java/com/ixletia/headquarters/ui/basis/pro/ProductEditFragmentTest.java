/*
 * Tests the product editor through the real screens and the database. goods() opens the product
 * list from the basis popup menu, and helpers tick dialog checkboxes, read a product's columns in
 * query order, and join field texts with "|". The first test fills every field, adds a store price
 * and saves. It then checks the stored columns and the form after reopening the product. The
 * second test renames a seeded product, sets a cover from the album and deletes one store, then
 * checks the stored name, image path and remaining store. The remaining tests cover the
 * required-field tips in order, read-only use without the product right, and leaving new and
 * existing products through the back-confirm dialog after the server port is changed.
 */
package com.ixletia.headquarters.ui.basis.pro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.ScreenTest;
import com.ixletia.headquarters.UserConstants;
import com.ixletia.headquarters.data.database.SpDataManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static android.Manifest.permission.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductEditFragmentTest extends ScreenTest {

    private View row(View root, int id, int i) {
        RecyclerView list = root.findViewById(id);
        list.measure(0, 0);
        // Lays the list out at 1000×2000 so its rows exist as children.
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(i);
    }

    private ProductFragment goods() {
        click(top(), R.id.basis);
        // Row 1 of the basis popup menu leads to ProductFragment.
        click(row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.menuList, 1));
        return top();
    }

    private void check(int i) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) ((ViewGroup) dialog.findViewById(R.id.llItems)).getChildAt(i)).setChecked(true);
        click(dialog.findViewById(R.id.btnSure));
    }

    private String product(String columns) {
        // The first jyxmsz row as a list of values, in the column order given.
        return server.query("select " + columns + " from jyxmsz").get(0).values().toString();
    }

    private String texts(View root, int... ids) {
        String s = "";
        for (int id : ids) {
            // Every value is followed by "|", including the last.
            s += ((TextView) root.findViewById(id)).getText() + "|";
        }
        return s;
    }

    @Test
    public void addsProductAndReadsItBack() {
        // Seeds one category, group G1, attributes A1 and A2, and sale period S1.
        server.exec("insert into DMJYXMSSLB(lbbm,lbmc,xl) values('01','热菜',1);insert into DPZSZ values('G1','主食');"
                + "insert into DPSXSZ values('A1','辣'),('A2','甜');insert into XSSD values(1,'S1','早餐')");
        ProductFragment list = goods();
        click(list, R.id.right_title);
        ProductEditFragment edit = top();
        type(edit, R.id.etProductName, "牛肉面");
        type(edit, R.id.actvUnit, "碗");
        click(edit, R.id.tvCateNameValue);
        click(row(top().requireView(), R.id.rvList, 0));
        click(edit, R.id.tvProGroupValue);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(edit, R.id.tvProAttrValue);
        // Index 1 ticks A2, 甜.
        check(1);
        click(edit, R.id.tvLimitedTimeSaleValue);
        check(0);
        // Adds a store price: the first store, price 10, saved with right_title. The product
        // itself is saved after that.
        click(edit, R.id.addBtn);
        click(row(top().requireView(), R.id.rvList, 0));
        type(top(), R.id.etXsjg, "10");
        click(top(), R.id.right_title);
        click(edit, R.id.right_title);

        assertEquals("保存成功", tip());
        // 00001 is the code given to the new product. by11 holds the attribute names, by19 the
        // sale-period names and by20 their codes, each followed by a comma.
        assertEquals("[00001, 牛肉面, 碗, 01, G1, 甜,, 早餐,, S1,]", product("xmbh,xmmc,dw,lbbm,by1,by11,by19,by20"));
        click(row(list.requireView(), R.id.rvList, 0));
        View form = top().requireView();
        assertEquals("牛肉面|热菜|碗|主食|甜,|早餐,|", texts(form, R.id.etProductName, R.id.tvCateNameValue, R.id.actvUnit,
                R.id.tvProGroupValue, R.id.tvProAttrValue, R.id.tvLimitedTimeSaleValue));
        // The store row shows the price with two decimals.
        assertEquals("总部| / 10.00|", texts(row(form, R.id.rvStore, 0), R.id.tvName, R.id.tvValue));
    }

    @Test
    public void editsPictureNameAndStores() {
        // Product 00007 with prices at two stores.
        server.exec("insert into JYXMSZ(xmbh,xmmc,lbbm,lbmc,xl) values('00007','汤','01','热菜',70000);"
                + "insert into JYXMMX(xmbh,bmbh,bmmc,xsjg) values('00007','001','总部',5);"
                + "insert into JYXMMX(xmbh,bmbh,bmmc,xsjg) values('00007','002','分店',6)");
        click(row(goods().requireView(), R.id.rvList, 0));
        ProductEditFragment edit = top();
        type(edit, R.id.etProductName, "鸡汤");
        click(edit, R.id.ivProductCover);
        // The permissions are granted before the album is chosen, so checkPermission passes and
        // the picker is launched.
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvAlbum));
        // Returns a file URI as the album result.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/soup.jpg")));
        click(row(edit.requireView(), R.id.rvStore, 1).findViewById(R.id.ivDelete));
        // Deleting a store asks for confirmation first.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSure));
        click(edit, R.id.right_title);

        // qnurl stores the path of the picked URI.
        assertEquals("[鸡汤, /sdcard/soup.jpg]", product("xmmc,qnurl"));
        // Only store 001 is left in jyxmmx.
        assertEquals("[{bmbh=001}]", server.query("select bmbh from jyxmmx").toString());
    }

    @Test
    public void missingNameOrCategoryGivesTip() {
        click(goods(), R.id.right_title);
        ProductEditFragment edit = top();
        click(edit, R.id.right_title);
        // The name is checked before the category.
        assertEquals("单品名称不能为空", tip());
        type(edit, R.id.etProductName, "面");
        click(edit, R.id.right_title);
        assertEquals("类别名称不能为空", tip());
    }

    @Test
    public void userWithoutProductRightOnlyReads() {
        UserConstants.USER_INFO.setBy4("0");
        server.exec("insert into JYXMSZ(xmbh,xmmc,xl) values('00007','汤',70000)");
        ProductFragment list = goods();
        click(list, R.id.right_title);
        // Without the product right, adding is refused with a tip. An existing product opens with
        // its fields disabled.
        assertEquals("你没有操作的权限", tip());
        click(row(list.requireView(), R.id.rvList, 0));
        assertFalse(top().requireView().findViewById(R.id.etProductName).isEnabled());
        click(top(), R.id.right_title);
        assertEquals("你没有操作的权限", tip());
        // A refused save leaves the editor on top.
        assertTrue(top() instanceof ProductEditFragment);
    }

    @Test
    public void backBeforeTheKeyOrTheProductArrivesAsksAndLeaves() {
        server.exec("insert into JYXMSZ(xmbh,xmmc,xl) values('00007','汤',70000)");
        ProductFragment list = goods();
        // The port change is saved after the list has loaded.
        SpDataManager.getInstance().saveServerPort("1");
        click(list, R.id.right_title);
        click(top(), R.id.left_title);
        // Back on a new product asks for confirmation, then returns to the list.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSure));
        assertSame(list, top());
        click(row(list.requireView(), R.id.rvList, 0));
        click(top(), R.id.left_title);
        // Back on an existing product does the same.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSure));
        assertSame(list, top());
    }
}
