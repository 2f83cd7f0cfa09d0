/*
 * Exercises the cashier settings screen, whose llContent container mixes plain TextView headings
 * with entry rows that carry a tvName child. find scans those children by their visible text.
 * Clicking a heading adds an entry of that kind, and clicking an entry edits it; save types a name
 * and confirms. Each test sets the list field before it calls find.
 */
package com.ixletia.headquarters.ui.cashregister;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

public class CashierSettingEditFragmentTest extends ScreenTest {
    private CashierSettingsFragment list;

    /**
     * A direct TextView child is matched on its own text and any other child on its tvName;
     * returns null when nothing matches, which the deletion check depends on.
     */
    private View find(String text) {
        ViewGroup content = list.requireView().findViewById(R.id.llContent);
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i);
            TextView t = v instanceof TextView ? (TextView) v : v.findViewById(R.id.tvName);
            if (text.equals(t.getText().toString())) return v;
        }
        return null;
    }

    private void save(String name) {
        type(top(), R.id.etName, name);
        click(top(), R.id.right_title);
    }

    @Test
    public void addsAnEntryOfEachKind() {
        list = open(CashierSettingsFragment.newInstance());
        // Adds one entry under each heading in cashier_setting_kinds, named after that heading
        // with "1" appended; after each save, that entry must appear in the list the screen
        // returns to.
        for (String kind : activity.getResources().getStringArray(R.array.cashier_setting_kinds)) {
            click(find(kind));
            type(top(), R.id.etBy1, "b");
            save(kind + "1");
            assertEquals("保存成功", tip());
            assertSame(list, top());
            assertNotNull(find(kind + "1"));
        }
        // Spot-checks three of the tables written by the loop: one stores the typed by1, and the
        // others hold the first entry's bm as "1" and its xh as 1.
        assertEquals("b", server.query("select by1 from TPYY").get(0).get("by1"));
        assertEquals("1", server.query("select bm from DWSZ").get(0).get("bm"));
        assertEquals(1, server.query("select xh from ZPYY").get(0).get("xh"));
    }

    @Test
    public void renamesDeletesAndRefusesADuplicate() {
        server.exec("insert into GKLX values('散客')");
        server.exec("insert into DWSZ values('7','份')");
        list = open(CashierSettingsFragment.newInstance());
        click(find("散客"));
        save("团体");
        assertNotNull(find("团体"));
        assertEquals("团体", server.query("select gklx from GKLX").get(0).get("gklx"));

        click(find("份"));
        click(top(), R.id.btnDelete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnSure));
        assertEquals("删除成功", tip());
        assertSame(list, top());
        assertNull(find("份"));
        assertTrue(server.query("select * from DWSZ").isEmpty());

        // Adding under the heading "来客类型" with a name that already exists must be refused with the
        // tip, leaving the edit screen on top.
        click(find("来客类型"));
        save("团体");
        assertEquals("顾客类型已存在", tip());
        assertTrue(top() instanceof CashierSettingEditFragment);
    }
}
