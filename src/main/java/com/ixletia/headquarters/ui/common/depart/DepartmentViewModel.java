package com.ixletia.headquarters.ui.common.depart;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ixletia.headquarters.NetConstants;
import com.ixletia.headquarters.R;
import com.ixletia.headquarters.UserConstants;
import com.ixletia.headquarters.base.BaseViewModel;
import com.ixletia.headquarters.data.bean.DepartModel;
import com.ixletia.headquarters.network.exception.ApiException;
import com.ixletia.headquarters.network.result.SimpleObserver;
import com.ixletia.headquarters.utils.Helper;
import com.ixletia.headquarters.utils.JsonUtil;
import com.ixletia.headquarters.utils.SingleLiveEvent;

import java.util.List;

public class DepartmentViewModel extends BaseViewModel {

    public final SingleLiveEvent<List<DepartModel>> departListLiveData = new SingleLiveEvent<>();

    public DepartmentViewModel(@NonNull Application application) {
        super(application);
    }

    public void init(int type) {
        setTitleInfo(Helper.getStringRes(getApplication(), R.string.depart_title));
        getDepartData(type);
    }

    private void getDepartData(int type) {
        String yhbh = UserConstants.USER_INFO == null ? "" : UserConstants.USER_INFO.getYhbh();
        String sql = String.format(NetConstants.QUERY_DEPARTMENT_LIST_SQL, yhbh, type);
        showProgress(true);
        mCommonRepository.loadDepartment(JsonUtil.strToJson(sql))
                .subscribe(new SimpleObserver<List<DepartModel>>() {
                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        tipMsg(e.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<DepartModel> list) {
                        super.onNext(list);
                        showProgress(false);
                        departListLiveData.setValue(list);
                    }
                });
    }
}
