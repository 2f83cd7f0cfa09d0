package com.ixletia.headquarters.ui.basis;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixletia.headquarters.R;
import com.ixletia.headquarters.ScreenTest;
import com.ixletia.headquarters.ui.basis.procate.ProCateFragment;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class ProCateFragmentTest extends ScreenTest {

    @Test
    public void draggedOrderIsSavedAndReadBack() throws Exception {
        server.exec("insert into DMJYXMSSLB(lbbm,lbmc,xl) values('01','热菜',1),('02','凉菜',2),('03','饮料',3)");
        ProCateFragment screen = open(ProCateFragment.newInstance());
        RecyclerView list = screen.requireView().findViewById(R.id.rvList);
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(0));

        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        drag.onMove(list, first, list.findViewHolderForAdapterPosition(1));
        drag.clearView(list, first);
        com.ixletia.headquarters.TestServer.idle();

        assertEquals("保存成功", tip());
        List<Object> order = new ArrayList<>();
        for (Map<String, Object> row : server.query("select lbbm from DMJYXMSSLB order by xl")) {
            order.add(row.get("lbbm"));
        }
        assertEquals(List.of("02", "01", "03"), order);
    }
}
