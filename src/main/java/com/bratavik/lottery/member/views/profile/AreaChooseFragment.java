/*
 * Shows the provinces and cities from the shared basic data as a list and hands the chosen pair
 * back to the hosting activity as its result. buildAreaMap turns the cached area list into an
 * ordered map from province to city array, and setupList gives that map to the adapter and
 * registers this fragment as its selection listener. When the adapter reports a selection,
 * onAreaSelected puts both values into an Intent under PROVINCE_KEY and CITY_KEY, sets RESULT_OK
 * and finishes. The subscription container is released when the view is destroyed.
 */
package com.bratavik.lottery.member.views.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.adapter.AreaChooseAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class AreaChooseFragment extends BaseLotteryFragment implements AreaChooseAdapter.OnAreaSelectedListener {

    public static AreaChooseFragment newInstance() {
        return new AreaChooseFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_area_choose, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupList(view);

    }

    private void setupList(View view) {
        // The map is rebuilt from the data manager each time the view is created, so the list
        // reflects the basic data cached at that moment.
        AreaChooseAdapter adapter = new AreaChooseAdapter(getActivity(), buildAreaMap(), 0);
        adapter.setOnAreaSelectedListener(this);
        ((ListView) view.findViewById(R.id.member_choose_province_city)).setAdapter(adapter);
    }

    CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.onDestroyView();
    }

    public static final String PROVINCE_KEY = "province";

    public static final String CITY_KEY = "city";

    @Override
    public void onAreaSelected(String provinceValue, String cityValue) {
        // The extras are read by the caller under PROVINCE_KEY and CITY_KEY.
        Intent mIntent = new Intent(getActivity(),SingleFragmentActivity.class);
        mIntent.putExtra(PROVINCE_KEY,provinceValue);
        mIntent.putExtra(CITY_KEY,cityValue);
        // setResult runs before finish so the caller receives these extras; getActivity() must
        // still be attached when the adapter calls back.
        getActivity().setResult(Activity.RESULT_OK,mIntent);
        finish();
    }

    /**
     * LinkedHashMap keeps the areas in data order, so provinces show in the order they were
     * loaded. A null area list yields an empty map and an empty list. If a province appears twice,
     * the later city array replaces the earlier one but the province keeps its first position.
     */
    private Map<String, String[]> buildAreaMap() {
        ArrayWrapper<BasicData.Area> areas = BaseDataManager.getInstance().getData().getAreas();
        Map<String, String[]> map = new LinkedHashMap<>();
        if (areas != null) {
            for (BasicData.Area area : areas) {
                map.put(area.getProvince(), area.getCities().toArray());
            }
        }
        return map;
    }


    /**
     * Immutable event carrying a province index and a city index. The protected constructor limits
     * creation to this package and subclasses.
     */
    public static class AreaSelection implements BaseDialogFragment.Event {

        private final int provinceIndex;

        private final int cityIndex;

        protected AreaSelection(int provinceIndex, int cityIndex) {
            this.provinceIndex = provinceIndex;
            this.cityIndex = cityIndex;
        }

        public int getProvinceIndex() {
            return provinceIndex;
        }

        public int getCityIndex() {
            return cityIndex;
        }
    }
}
