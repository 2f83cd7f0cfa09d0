/*
 * Follows the timed-price promotion from choosing a store, through picking products and filling in
 * each one's price and times, to saving, editing and deleting them. The server's CXDJBXX and
 * CXDMXXX rows are checked at each save. list measures and lays out a RecyclerView at 1000 by 3000
 * so its children exist to click. allTab reaches the first child fragment of the ProSelectFragment
 * on top. pick runs one product through selection and confirms it, expecting the edit screen back
 * on top.
 */
package com.ixletia.headquarters.ui.promotion;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.ScreenTest;
import com.ixletia.headquarters.ui.common.product.ProSelectFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class PriceDateProEditFragmentTest extends ScreenTest {

    /**
     * Child views exist only after layout, so getChildAt works only after this call and only for
     * rows that fit within 3000 high.
     */
    private static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    /** The "all" tab of the selection screen. */
    private RecyclerView allTab() {
        ProSelectFragment sel = top();
        return list(sel.getChildFragmentManager().getFragments().get(0).requireView(), R.id.list);
    }

    private void pick(String keyword, String xsjg, String kssj) {
        Fragment edit = top();
        click(edit, R.id.tvAddPro);
        type(top(), R.id.etSearch, keyword);
        click(allTab().getChildAt(0));
        type(top(), R.id.etXsjg, xsjg);
        type(top(), R.id.etKsrq, "2026-08-01");
        type(top(), R.id.etKssj, kssj);
        type(top(), R.id.etJssj, "14:00");
        click(top(), R.id.cbZ7);
        click(top(), R.id.right_title);
        assertEquals(edit, top());
    }

    @Test
    public void periodProductsAreChosenSavedChangedAndDeleted() {
        // Seeds a branch under 001 and four products, giving three of them prices split across the
        // two departments and flagging one through sfqx; the all-tab count of 2 below depends on
        // this mix.
        server.exec("insert into JGSZ(bmbh,bmmc,fbmbh) values('002','分店','001')");
        server.exec("insert into JYXMSZ(xmbh,xmmc,tm,py,lbbm,lbmc,sfqx) values('P1','汉堡','1001','HB','01','主食','0'),"
                + "('P2','可乐','1002','KL','02','饮料','0'),('P3','薯条','1003','ST','01','主食','1'),('P4','鸡翅','1004','JC','01','主食','0')");
        server.exec("insert into JYXMMX(xmbh,bmbh,xsjg) values('P1','002',20),('P2','001',8),('P3','001',9)");
        open(PriceDateFragment.newInstance());
        click(top(), R.id.right_title);
        Fragment edit = top();
        click(edit, R.id.tvAddPro);
        // Adding a product before a store is chosen is refused with this tip.
        assertEquals("请选择门店", tip());
        click(edit, R.id.tvStoreValue);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks position 1 in the store dialog as the store whose products are offered.
        dialog.getListView().performItemClick(null, 1, 1);

        click(edit, R.id.tvAddPro);
        // The selection screen must show three tabs in llTabs.
        assertEquals(3, ((ViewGroup) top().requireView().findViewById(R.id.llTabs)).getChildCount());
        assertEquals(2, allTab().getAdapter().getItemCount());
        // The keyword "kl" narrows the all tab to one row, and clearing the search restores both
        // rows.
        type(top(), R.id.etSearch, "kl");
        assertEquals(1, allTab().getAdapter().getItemCount());
        type(top(), R.id.etSearch, "");
        assertEquals(2, allTab().getAdapter().getItemCount());
        click(top(), R.id.left_title);

        pick("kl", "6.5", "10:00");
        pick("汉堡", "18", "11:00");
        click(edit, R.id.right_title);
        // The promotion number is generated by the server, so it is read back and must match the
        // tvZjf of the first row in the list shown after saving.
        String cxdh = (String) server.query("select cxdh from CXDJBXX").get(0).get("cxdh");
        assertEquals(cxdh, ((TextView) list(top().requireView(), R.id.rvList).getChildAt(0).findViewById(R.id.tvZjf)).getText().toString());
        // Ordering by xmbh puts P1 first, so the cola row (P2) is at index 1.
        List<Map<String, Object>> rows = server.query("select * from CXDMXXX where cxdh='" + cxdh + "' order by xmbh");
        assertEquals(2, rows.size());
        Map<String, Object> cola = rows.get(1);
        // The typed price 6.5 is stored with two decimals as 6.50, and z7 is 1 because pick clicks
        // cbZ7.
        assertEquals("6.50|10:00|14:00|2026-08-01|0|1", cola.get("xsjg") + "|" + cola.get("kssj") + "|" + cola.get("jssj")
                + "|" + cola.get("ksrq") + "|" + cola.get("z1") + "|" + cola.get("z7"));

        edit = open(PriceDateEditFragment.newInstance(cxdh));
        RecyclerView pros = list(edit.requireView(), R.id.rvProList);
        assertEquals(2, pros.getAdapter().getItemCount());
        // The product picked second is listed second.
        assertEquals("汉堡", ((TextView) pros.getChildAt(1).findViewById(R.id.tvProName)).getText().toString());
        click(pros.getChildAt(1));
        type(top(), R.id.etXsjg, "17");
        click(top(), R.id.right_title);
        // The list is laid out again before its children are read; deleting row 0 removes the
        // cola, leaving P1 with its edited price 17, stored as 17.00, and its 11:00 start.
        click(list(edit.requireView(), R.id.rvProList).getChildAt(0).findViewById(R.id.ivDelete));
        click(edit, R.id.right_title);
        rows = server.query("select xmbh,xsjg,kssj from CXDMXXX");
        assertEquals(1, rows.size());
        assertEquals("P1|17.00|11:00", rows.get(0).get("xmbh") + "|" + rows.get(0).get("xsjg") + "|" + rows.get(0).get("kssj"));
    }
}
