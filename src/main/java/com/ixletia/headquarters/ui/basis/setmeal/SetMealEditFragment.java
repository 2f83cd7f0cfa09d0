package com.ixletia.headquarters.ui.basis.setmeal;

import android.widget.*;

import androidx.recyclerview.widget.*;

import com.google.gson.*;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.data.bean.*;
import com.ixletia.headquarters.ui.common.product.ProSelectFragment;
import com.ixletia.headquarters.utils.*;
import com.ixletia.headquarters.widget.AutoLinearLayout;

import java.util.ArrayList;

public class SetMealEditFragment extends SetMealBaseFragment implements SetMealChildItemAdapter.MenuItemClickListener {
    private static final String[] FIELDS = {"xmmc", "tm", "lbmc", "by9", "kssj", "jssj"};
    private final Gson gson = new Gson();
    final EditText[] edits = new EditText[FIELDS.length];
    /** 0..3 the businesses of by4, 4..10 the weekdays z1..z7. */
    final CheckBox[] flags = new CheckBox[11];
    TextView tvAdd;
    private final SetMealChildItemAdapter mAdapter = new SetMealChildItemAdapter(new ArrayList<>(), this);

    public static SetMealEditFragment newInstance(String bmbh, String xmbh) {
        return with(new SetMealEditFragment(), "bmbh", bmbh, "xmbh", xmbh);
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText(R.string.package_settings);
        tvRightTitle.setText(R.string.save);
        DoubleClickHelper.click(tvRightTitle, this::save);
        LinearLayout form = form();
        String[] names = getString(R.string.sm_fields).split(" ");
        for (int i = 0; i < edits.length; i++) {
            form.addView(edits[i] = new EditText(getContext()));
            edits[i].setHint(names[i]);
        }
        AutoLinearLayout flow = new AutoLinearLayout(getContext(), null);
        form.addView(flow);
        names = getString(R.string.sm_flags).split(" ");
        for (int i = 0; i < flags.length; i++) {
            flow.addView(flags[i] = new CheckBox(getContext()));
            flags[i].setText(names[i]);
        }
        tvAdd = new TextView(getContext());
        tvAdd.setText(R.string.dpxz);
        form.addView(tvAdd);
        DoubleClickHelper.click(tvAdd, () -> addFragment(R.id.contentFrame, ProSelectFragment.newInstance(1, false, ""), true));
        RecyclerView rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mAdapter);
    }

    @Override
    public void onItemClicked(SetMealChildItemInfo bean, int position) {
        addFragment(R.id.contentFrame, SetMealChildItemFragment.newInstance(mViewModel.getXmbh(), gson.toJson(bean), false), true);
    }

    @Override
    public void onItemDeleteClicked(SetMealChildItemInfo bean, int position) {
        mViewModel.deleteChild(bean);
    }

    @Override
    protected void initViewCreateData() {
        mViewModel.finishLiveData.observe(getViewLifecycleOwner(), finish -> popBack());
        mViewModel.childListLiveData.observe(getViewLifecycleOwner(), mAdapter::setItems);
        mViewModel.infoLiveData.observe(getViewLifecycleOwner(), info -> {
            JsonObject json = gson.toJsonTree(info).getAsJsonObject();
            String by4 = StringUtil.returnNotNull(info.getBy4()).replace(",", "");
            for (int i = 0; i < edits.length; i++) {
                edits[i].setText(json.has(FIELDS[i]) ? json.get(FIELDS[i]).getAsString() : "");
            }
            for (int i = 0; i < 4; i++) flags[i].setChecked(i < by4.length() && by4.charAt(i) == '1');
            for (int i = 4; i < flags.length; i++) {
                JsonElement z = json.get("z" + (i - 3));
                flags[i].setChecked(z != null && "1".equals(z.getAsString()));
            }
        });
        mViewModel.init(arg("bmbh"), arg("xmbh"));
    }

    private void save() {
        JsonObject json = gson.toJsonTree(mViewModel.infoLiveData.getValue()).getAsJsonObject();
        StringBuilder by4 = new StringBuilder();
        for (int i = 0; i < edits.length; i++) json.addProperty(FIELDS[i], edits[i].getText().toString());
        for (int i = 0; i < flags.length; i++) {
            String flag = Helper.booleanToString(flags[i].isChecked());
            if (i < 4) by4.append(flag);
            else json.addProperty("z" + (i - 3), flag);
        }
        json.addProperty("by4", by4.toString());
        mViewModel.save(gson.fromJson(json, SetMealInfo.class));
    }
}
