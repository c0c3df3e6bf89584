/*
 * Shows a list of province rows, each with a name and a collapsible grid of that province's
 * cities. Tapping a name expands that row and collapses the one expanded before it. Tapping a city
 * passes the province and city to the registered listener. Only one row is expanded at a time,
 * tracked by selectedPosition. Every change calls notifyDataSetChanged so getView redraws all
 * rows. The row holder is tagged on the row, its name view and its grid, so the click handlers can
 * recover the row's current position from whichever view they receive.
 */
package com.bratavik.lottery.member.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.member.MemberResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AreaChooseAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Value of selectedPosition when no row is expanded; it matches no real position, so every row
     * starts collapsed.
     */
    private static final int NO_POSITION = -1;
    private final Context context;
    private final LayoutInflater inflater;
    private final List<String> provinces;
    private final Map<String, String[]> cityMap;
    private OnAreaSelectedListener listener;
    private int selectedPosition;

    public AreaChooseAdapter(Context context, Map<String, String[]> cityMap) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Row order is the map's key iteration order, copied once here; city arrays are still
        // looked up in the live map on each getView.
        provinces = new ArrayList<String>(cityMap.keySet());
        this.cityMap = cityMap;
        selectedPosition = NO_POSITION;
    }

    /**
     * Starts with the given row expanded; the value is not range-checked, so one outside
     * 0..count-1 simply leaves every row collapsed.
     */
    public AreaChooseAdapter(Context context, Map<String, String[]> cityMap, int position) {
        this(context, cityMap);
        selectedPosition = position;
    }

    public void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder areaVH;
        if (convertView == null) {
            // Listeners and a per-row CityAdapter are attached only when a row is first inflated;
            // recycled rows keep them and get only their data refreshed below.
            convertView = inflater.inflate(MemberResources.Layout.member_area_choose_item, parent, false);
            final TextView nameTxv = (TextView) convertView.findViewById(MemberResources.Id.member_choose_province);
            nameTxv.setOnClickListener(this);
            final GridView citiesGridView = (GridView) convertView.findViewById(MemberResources.Id.member_choose_city);
            citiesGridView.setAdapter(new CityAdapter(context));
            citiesGridView.setOnItemClickListener(this);
            areaVH = new AreaViewHolder(convertView, nameTxv, citiesGridView);
        } else {
            areaVH = AreaViewHolder.fromView(convertView);
        }
        // A recycled row can land at a different position, so the holder's position is rewritten
        // on every call; onProvinceClicked relies on it being current.
        areaVH.position = position;
        final String province = provinces.get(position);
        areaVH.nameView.setText(province);
        if (position == selectedPosition) {
            // A province missing from the map yields null, which CityAdapter treats as zero
            // cities, so the grid shows empty.
            areaVH.showCities(cityMap.get(province));
        } else {
            areaVH.hideCities();
        }
        return areaVH.view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener == null) {
            return;
        }

        // A city can only be tapped in a visible grid, and only the selectedPosition row shows its
        // grid, so this index names the tapped city's province; e.g. with row 2 expanded, any city
        // tap reads provinces.get(2).
        final String province = provinces.get(selectedPosition);
        final CityAdapter cityAdapter = (CityAdapter) parent.getAdapter();
        // getCity returns null when the index is past the array, and that null is passed on to the
        // listener.
        final String city = cityAdapter.getCity(position);
        listener.onAreaSelected(province, city);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (MemberResources.Id.member_choose_province == id) {
            onProvinceClicked(v);
        }
    }

    private void onProvinceClicked(View v) {
        final AreaViewHolder areaVH = AreaViewHolder.fromView(v);
        // Tapping the already expanded row does nothing, so a second tap never collapses it; a
        // view without a holder tag is ignored.
        if (areaVH == null || areaVH.position == selectedPosition) {
            return;
        }

        selectedPosition = areaVH.position;
        notifyDataSetChanged();
    }

    private static class AreaViewHolder {
        private final View view;
        private final TextView nameView;
        private final GridView cityGrid;
        private int position;

        private AreaViewHolder(View view, TextView nameView, GridView cityGrid) {
            this.view = view;
            this.nameView = nameView;
            this.cityGrid = cityGrid;
            this.position = NO_POSITION;

            // The same holder is stored on all three views under one key, so fromView works with
            // the row, the name view or the grid.
            view.setTag(MemberResources.Id.core_tags_view_holder, this);
            nameView.setTag(MemberResources.Id.core_tags_view_holder, this);
            cityGrid.setTag(MemberResources.Id.core_tags_view_holder, this);
        }

        public void showCities(String[] cities) {
            final CityAdapter adapter = (CityAdapter) cityGrid.getAdapter();
            adapter.setCities(cities);

            // The animation is reloaded and set each time the expanded row is rebound, which
            // happens on every notifyDataSetChanged.
            final Animation animation = AnimationUtils.loadAnimation(cityGrid.getContext(), MemberResources.Anim.member_anim_cities);
            cityGrid.setAnimation(animation);
            cityGrid.setVisibility(View.VISIBLE);
        }

        public void hideCities() {
            // GONE, not INVISIBLE, so collapsed rows take no vertical space.
            cityGrid.setVisibility(View.GONE);
        }

        private static AreaViewHolder fromView(View v) {
            return (AreaViewHolder) v.getTag(MemberResources.Id.core_tags_view_holder);
        }
    }

    private static class CityAdapter extends BaseAdapter {

        private final Context context;
        private String[] cities;

        public CityAdapter(Context context) {
            this.context = context;
        }

        public void setCities(String[] cities) {
            this.cities = cities;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Before setCities is called, or after it is given null, the count is 0, so the grid
            // never asks getView to read the null array.
            return cities != null ? cities.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return getCity(position);
        }

        public String getCity(int position) {
            return cities != null && position < cities.length ? cities[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final TextView textView;
            if (convertView == null) {
                textView = new TextView(context);
                // Minimum height of 34 dp is converted to pixels for the current screen density.
                textView.setMinHeight(DensityUtil.dip2px(context, 34));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(13);
            } else {
                textView = (TextView) convertView;
            }
            textView.setText(cities[position]);
            return textView;
        }

    }

    public interface OnAreaSelectedListener {
        void onAreaSelected(String province, String city);
    }

}
