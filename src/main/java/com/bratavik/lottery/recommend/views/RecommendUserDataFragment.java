/*
 * Shows a horizontal row of round progress bars, one per non-null WinData in the arguments, each
 * labelled with the item's name text and filled with its value rounded to two decimals.
 * newInstance writes the data list and a color index into the arguments. onViewCreated reads them
 * back, and populateProgressBars rebuilds the row. The color index picks one of four colors and is
 * clamped to the last one.
 */
package com.bratavik.lottery.recommend.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.progressbars.RoundProgressBar;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.databinding.RecommendUserDataBinding;
import com.bratavik.lottery.recommend.models.WinData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RecommendUserDataFragment extends BaseLotteryFragment {
    private static final String USER_DATA_KEY = "USER_DATA";
    private static final String COLOR_POSITION_KEY = "COLOR_POSITION";
    private RecommendUserDataBinding binding;
    /**
     * Colors chosen by colorIndex. Any index past the end uses the last entry; for example, 4 or 9
     * both pick home_page_progress_bg_color3.
     */
    private int[] progressColors = {R.color.home_page_progress_bg_color5,
            R.color.home_page_progress_bg_color1,
            R.color.home_page_progress_bg_color2,
            R.color.home_page_progress_bg_color3};
    /**
     * Stays 0 when the arguments carry no color.
     */
    private int colorIndex = 0;

    public static RecommendUserDataFragment newInstance(ArrayList<WinData> dataProgresses, Integer colorIndex) {
        RecommendUserDataFragment fragment = new RecommendUserDataFragment();
        final Bundle arguments = new Bundle();
        // A null or empty list is left out, so onViewCreated skips populating and the layout stays
        // as inflated.
        if (dataProgresses != null && dataProgresses.size() > 0) {
            arguments.putSerializable(USER_DATA_KEY, dataProgresses);
        }
        if (colorIndex != null) {
            arguments.putInt(COLOR_POSITION_KEY, colorIndex);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.recommend_user_data, container, false);
        binding = RecommendUserDataBinding.bind(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(COLOR_POSITION_KEY)) {
                colorIndex = arguments.getInt(COLOR_POSITION_KEY, 0);
            }
            if (arguments.containsKey(USER_DATA_KEY)) {
                // newInstance stores an ArrayList of WinData under this key, which this unchecked
                // cast assumes.
                populateProgressBars((ArrayList<WinData>) arguments.getSerializable(USER_DATA_KEY));
            }
        }
    }

    private void populateProgressBars(List<WinData> dataProgresses) {
        if (dataProgresses == null || dataProgresses.isEmpty()) return;

        // Padding is set only once there is data. Old children are removed so a repeated call
        // rebuilds the row instead of appending to it.
        binding.userDataLayout.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.core_spacing_extra_small), 0, getResources().getDimensionPixelOffset(R.dimen.core_spacing_extra_small));
        binding.userDataLayout.removeAllViews();
        for (int i = 0; i < dataProgresses.size(); i++) {
            WinData progress = dataProgresses.get(i);
            if (progress != null) {
                // Inflated without a parent, then added with weighted params. Width 0 with weight
                // 1 gives each bar an equal share; for example, three items each take a third of
                // the row.
                View progressView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.recommend_homepage_data_progress, null);
                TextView title = (TextView) progressView.findViewById(R.id.recommend_homepage_data_progress_name);
                RoundProgressBar progressBar = (RoundProgressBar) progressView.findViewById(R.id.recommend_homepage_data_progress_container);

                title.setText(progress.getNameText());
                // A colorIndex past the end is clamped to the last color.
                setupProgressBar(progress.getData(), progressBar, colorIndex < progressColors.length ? progressColors[colorIndex] : progressColors[progressColors.length - 1]);
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f
                );
                binding.userDataLayout.addView(progressView, params);
            }
        }
    }

    /**
     * Values above 100 swap the scheme: the chosen color moves to the first color slot and
     * home_page_progress_bg_color4 takes the second. At 100 or below, the first slot gets
     * home_page_progress_bg_color and the second gets the chosen color.
     */
    private void setupProgressBar(float progress, RoundProgressBar progressBar, int color) {
        progressBar.configure(
                progress > 100f ? ContextCompat.getColor(getActivity(), color) : ContextCompat.getColor(getActivity(), R.color.home_page_progress_bg_color),
                progress > 100f ? ContextCompat.getColor(getActivity(), R.color.home_page_progress_bg_color4) : ContextCompat.getColor(getActivity(), color),
                ContextCompat.getColor(getActivity(), R.color.core_home_page_text_while),
                10,
                DensityUtil.dip2px(getActivity(), 3), 100, true, 0);
        progressBar.setFloatProgress(roundToTwoDecimals(progress), true);
    }

    /**
     * new BigDecimal(float) uses the float's exact binary value, then rounds HALF_UP to scale 2.
     * So 66.666f becomes 66.67, but a value written as x.xx5 can round down when its float lies
     * just below the midpoint.
     */
    private float roundToTwoDecimals(float percent) {
        BigDecimal decimal = new BigDecimal(percent);
        return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
