/*
 * Walks the main screen's menus: the basis, sales, cashRegister and mine buttons each open a popup
 * whose menuList rows open a screen. A single seed exec gives the listed screens a row each to
 * show. A table of button, position, expected fragment class and expected text drives the loop,
 * which also checks that left_title returns to MainFragment every time. The second test follows
 * the mine menu's logout through its confirmation dialog to the login activity.
 */
package com.ixletia.headquarters.ui.main;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.ScreenTest;
import com.ixletia.headquarters.TestServer;
import com.ixletia.headquarters.ui.basis.payway.PayWayListFragment;
import com.ixletia.headquarters.ui.basis.pro.ProductFragment;
import com.ixletia.headquarters.ui.basis.procate.ProCateFragment;
import com.ixletia.headquarters.ui.cashregister.CashierSettingsFragment;
import com.ixletia.headquarters.ui.cashregister.SbSettingFragment;
import com.ixletia.headquarters.ui.cashregister.TasteFragment;
import com.ixletia.headquarters.ui.common.depart.DepartmentFragment;
import com.ixletia.headquarters.ui.login.LoginActivity;
import com.ixletia.headquarters.ui.mine.UpdatePasswordFragment;
import com.ixletia.headquarters.ui.promotion.AddPriceFragment;
import com.ixletia.headquarters.ui.promotion.BuyGiftsFragment;
import com.ixletia.headquarters.ui.promotion.CateDiscountFragment;
import com.ixletia.headquarters.ui.promotion.PriceDateFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainFragmentTest extends ScreenTest {

    /**
     * The popup's list is measured and laid out here so its child views exist; entry is a child
     * index and must fall within the rows that fit in 500 by 2000.
     */
    private Fragment openMenu(int buttonId, int entry) {
        click(top(), buttonId);
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menuList);
        list.measure(0, 0);
        list.layout(0, 0, 500, 2000);
        click(list.getChildAt(entry));
        return top();
    }

    @Test
    public void everyMenuEntryOpensItsScreenWithItsRows() {
        // Runs several inserts in one exec call, separated by semicolons; each one gives a menu
        // screen a row it is expected to show.
        server.exec("insert into DMJYXMSSLB(lbbm,lbmc,xl) values('01','热菜',1);"
                + "insert into JYXMSZ(xmbh,xmmc,tm,lbbm,lbmc,xl) values('00001','宫保鸡丁','1001','01','热菜',10000);"
                + "insert into DMFKFS(bm,nr,fklb,xl) values('01','现金',0,1);"
                + "insert into MZSZJBXX(bm,mc,jbby1) values('M1','买一送一','1'),('M2','加一元换购','2');"
                + "insert into LBZKSZJBXX(bm,mc) values('L1','热菜八折');"
                + "insert into CXDJBXX(cxdh,bmbh,bmmc) values('00001','001','总部');"
                + "insert into DMPZSD(pzbm,nr,pxh) values('K1','少辣',1);"
                + "insert into SBSZ(xh,mc,kssj,jssj,pxh) values(1,'早市','06:00','10:00',1);"
                + "insert into GKLX(gklx) values('会员');");
        // Each row holds the menu button, the position in its popup, the fragment class expected
        // on top and the text that screen must show.
        Object[][] entries = {
                {R.id.basis, 0, ProCateFragment.class, "热菜"},
                {R.id.basis, 1, ProductFragment.class, "宫保鸡丁"},
                {R.id.basis, 2, DepartmentFragment.class, "总部"},
                {R.id.basis, 3, PayWayListFragment.class, "现金"},
                {R.id.sales, 0, BuyGiftsFragment.class, "买一送一"},
                {R.id.sales, 1, AddPriceFragment.class, "加一元换购"},
                {R.id.sales, 2, CateDiscountFragment.class, "热菜八折"},
                {R.id.sales, 3, PriceDateFragment.class, "00001"},
                {R.id.cashRegister, 0, TasteFragment.class, "少辣"},
                {R.id.cashRegister, 1, SbSettingFragment.class, "早市"},
                {R.id.cashRegister, 2, CashierSettingsFragment.class, "会员"},
                {R.id.mine, 0, UpdatePasswordFragment.class, ""},
        };
        for (Object[] entry : entries) {
            Fragment screen = openMenu((int) entry[0], (int) entry[1]);
            assertEquals(entry[2], screen.getClass());
            // The expected text is also passed as the assertion message, so a failure names the
            // row that was not shown.
            assertTrue(entry[3].toString(), shows(screen, entry[3].toString()));
            click(screen, R.id.left_title);
            assertTrue(top() instanceof MainFragment);
        }
    }

    @Test
    public void logoutAsksThenReturnsToLogin() {
        // Position 1 of the mine menu is logout, which asks for confirmation before leaving the
        // main screen.
        openMenu(R.id.mine, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.btnSure));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Lets the work queued by logout finish before the test ends.
        TestServer.idle();
    }
}
