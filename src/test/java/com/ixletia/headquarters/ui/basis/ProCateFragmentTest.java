/*
 * Tests the product-category screen against the database. The first test drags a row through the
 * list's own ItemTouchHelper callback and checks that the new order is saved to the xl column. The
 * second adds a category, first checking that a duplicate code is refused. It then checks the
 * stored row, its place at the end of the list, and that the shared category picker also offers
 * it.
 */
package com.ixletia.headquarters.ui.basis;

import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.ScreenTest;
import com.ixletia.headquarters.ui.basis.procate.ProCateEditFragment;
import com.ixletia.headquarters.ui.basis.procate.ProCateFragment;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ProCateFragmentTest extends ScreenTest {

    @Test
    public void draggedOrderIsSavedAndReadBack() throws Exception {
        // Three categories in the xl order 01, 02, 03.
        server.exec("insert into DMJYXMSSLB(lbbm,lbmc,xl) values('01','热菜',1),('02','凉菜',2),('03','饮料',3)");
        ProCateFragment screen = open(ProCateFragment.newInstance());
        RecyclerView list = screen.requireView().findViewById(R.id.rvList);
        // The drag callback is reached by reflection, so the test can move rows without touch
        // events.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        // Assumes the list's first item decoration is its ItemTouchHelper.
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(0));

        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Moves row 0 onto row 1.
        drag.onMove(list, first, list.findViewHolderForAdapterPosition(1));
        // clearView ends the drag, and the order is saved at that point. Idling then lets the save
        // finish and its toast appear.
        drag.clearView(list, first);
        com.ixletia.headquarters.TestServer.idle();

        assertEquals("保存成功", tip());
        List<Object> order = new ArrayList<>();
        for (Map<String, Object> row : server.query("select lbbm from DMJYXMSSLB order by xl")) {
            order.add(row.get("lbbm"));
        }
        // Only the first two swap places; 03 stays last.
        assertEquals(List.of("02", "01", "03"), order);
    }

    @Test
    public void addedCategoryIsListedLastAndOfferedToProducts() {
        server.exec("insert into DMJYXMSSLB(lbbm,lbmc,xl) values('01','热菜',1)");
        ProCateFragment screen = open(ProCateFragment.newInstance());
        // The title-bar right button opens the add form.
        click(screen, R.id.right_title);
        ProCateEditFragment add = top();
        type(add, R.id.etLbbm, "01");
        type(add, R.id.etLbmc, "凉菜");
        click(add, R.id.right_title);
        // Code 01 already exists, so the save is refused and the table still holds one row.
        assertEquals("类别编码已存在", tip());
        assertEquals(1, server.query("select lbbm from DMJYXMSSLB").size());

        type(add, R.id.etLbbm, "02");
        click(add, R.id.right_title);
        assertSame(screen, top());
        // py holds the first letters of the name's pinyin. xl is 2, following the existing row's
        // 1. The remaining columns take their defaults.
        assertEquals("[{lbbm=02, lbmc=凉菜, py=lc, flbbm=, sfxs=1, sfty=0, xl=2, lblx=0}]",
                server.query("select lbbm,lbmc,py,flbbm,sfxs,sfty,xl,lblx from DMJYXMSSLB where lbbm='02'").toString());
        RecyclerView list = screen.requireView().findViewById(R.id.rvList);
        // The new category appears at adapter position 1, after 热菜.
        assertEquals("凉菜", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvCateName)).getText().toString());
        // The category picker from the common package lists it too.
        assertTrue(shows(open(com.ixletia.headquarters.ui.common.procate.ProCateFragment.newInstance(2, false)), "凉菜"));
    }
}
