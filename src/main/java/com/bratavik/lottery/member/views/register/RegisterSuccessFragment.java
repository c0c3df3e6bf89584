/*
 * Shows the post-registration screen: a title built with the app name and, when the server sent
 * jump items, a list of tappable route rows separated by dividers. The route list travels in the
 * fragment arguments under one key. It is read back in restoreState and drives both the visibility
 * of the route title and the rows built by addRouteItems. Tapping a row resolves its target map
 * into an Intent, starts it and closes this screen.
 */
package com.bratavik.lottery.member.views.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.lottery.core.popup.CategoryTabs;
import com.bratavik.lottery.core.popup.RouteIntentFactory;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.models.RegisterJumpInfo;

import java.util.ArrayList;
import java.util.Map;

public class RegisterSuccessFragment extends BaseLotteryFragment {

    /**
     * Bundle key for the route list, used in the arguments and in any saved state that
     * restoreState reads.
     */
    private static final String ROUTE_KEY = "REGISTER_ROUTE";
    /**
     * Stays null when neither bundle carries ROUTE_KEY.
     */
    private ArrayList<RegisterJumpInfo> routes;

    public RegisterSuccessFragment() {
        super();
    }

    /**
     * When ListUtil reports the list empty, the key is left out and restoreState leaves routes
     * unset.
     */
    public static Bundle createArguments(ArrayList<RegisterJumpInfo> registerRoutes) {
        final Bundle args = new Bundle();
        if (!ListUtil.isEmpty(registerRoutes)) {
            args.putParcelableArrayList(ROUTE_KEY, registerRoutes);
        }
        return args;
    }

    public static RegisterSuccessFragment newInstance(ArrayList<RegisterJumpInfo> registerRoutes) {
        RegisterSuccessFragment fragment = new RegisterSuccessFragment();
        fragment.setArguments(createArguments(registerRoutes));
        return fragment;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, final Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);
        // Saved state wins only if it actually carries ROUTE_KEY. Otherwise the arguments are
        // used, so a saved bundle without routes does not hide the routes passed at creation.
        if (savedInstanceState == null || !savedInstanceState.containsKey(ROUTE_KEY)) {
            savedInstanceState = arguments;
        }
        if (savedInstanceState != null && savedInstanceState.containsKey(ROUTE_KEY)) {
            routes = savedInstanceState.getParcelableArrayList(ROUTE_KEY);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_register_success, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = (TextView) view.findViewById(MemberResources.Id.member_register_success_route_title);
        LinearLayout registerRouteContainor = (LinearLayout) view.findViewById(MemberResources.Id.member_register_success_route_container);
        View registerRouteTitleContainer = view.findViewById(MemberResources.Id.member_register_success_route_title_container);
        // The route-title string is used as a format pattern, with the app name as its argument.
        titleView.setText(String.format(
                getString(MemberResources.StringResources.member_register_success_route_title),
                getString(MemberResources.StringResources.member_app_name)
        ));
        // The title row is hidden when there are no routes. In that case addRouteItems returns
        // without touching the container.
        registerRouteTitleContainer.setVisibility(ListUtil.isEmpty(routes) ? View.GONE : View.VISIBLE);
        addRouteItems(registerRouteContainor, routes);
    }

    private void addRouteItems(final LinearLayout registerRouteContainor, ArrayList<RegisterJumpInfo> routes) {
        if (ListUtil.isEmpty(routes)) {
            return;
        }
        // Clearing first keeps rows from doubling if this runs again on the same container.
        registerRouteContainor.removeAllViews();

        int position = 0;
        for (final RegisterJumpInfo regionInfo : routes) {
            final InfoDisplayRegionView regionView = (InfoDisplayRegionView) LayoutInflater.from(getActivity()).inflate(MemberResources.Layout.member_register_success_route_item, registerRouteContainor, false);
            regionView.setTitle(RichTextUtil.fromHtml(regionInfo.getTitle()));
            // The info text is set only when the activity word is non-empty, so rows without one
            // keep the item layout's own info.
            if (!TextUtils.isEmpty(regionInfo.getActivityWord()))
                regionView.setInfo(RichTextUtil.fromHtml(regionInfo.getActivityWord()));
            regionView.setOnClickListener(v -> onRouteItemClick(regionInfo, v));
            registerRouteContainor.addView(regionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Separators go between rows, never after the last one. With three routes, positions 0
            // and 1 each get a separator and position 2 gets none.
            if (position != routes.size() - 1) {
                final LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(MemberResources.Dimension.core_separator));
                // The divider is as tall as the separator dimension and is inset on the left by
                // the region item padding.
                separatorLayoutParams.setMargins(getResources().getDimensionPixelSize(MemberResources.Dimension.core_region_item_padding_left), 0, 0, 0);
                registerRouteContainor.addView(CategoryTabs.createRegionSeparator(getActivity()), separatorLayoutParams);
            }
            ++position;
        }

    }

    private void onRouteItemClick(RegisterJumpInfo regionInfo, View v) {
        // Rows without a usable target do nothing when tapped. An empty or null map, a missing
        // target name or no Intent from the factory all return early without closing the screen.
        if (regionInfo.getRouteTarget() == null || regionInfo.getRouteTarget().isEmpty()) {
            return;
        }
        Map<String, Object> targetParams = regionInfo.getRouteTarget();
        // 获取导航目标名称
        String targetName = RouteIntentFactory.getTargetNameParam(targetParams);
        if (TextUtils.isEmpty(targetName)) {
            return;
        }
        // 构建Intent
        Intent jumpIntent = RouteIntentFactory.createPageIntent(targetParams, targetName);
        if (jumpIntent == null) {
            return;
        }
        startActivity(jumpIntent);

        // The success screen closes only after a jump has actually been started.
        finish();

    }

}
