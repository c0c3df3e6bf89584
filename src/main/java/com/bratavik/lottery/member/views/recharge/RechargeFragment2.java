/*
 * Shows the recharge methods from the cached base configuration and opens the screen that handles
 * the one the user picks. On view creation it first sends a user missing a phone number or ID
 * number to a binding screen and closes. It also closes with an error when the recharge
 * configuration is absent or empty. Otherwise it drops hidden methods and binds the rest through a
 * DataListAdapter, with this fragment acting as both holder factory and item binder, then embeds a
 * FundInfoFragment. Clicks go to startRecharge, and a screen started under RECHARGE_REQUEST_CODE
 * that returns RESULT_OK closes this fragment.
 */
package com.bratavik.lottery.member.views.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.RequestManager;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.defines.PayType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.BasicData.RechargeWay;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.holder.DataListAdapter;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.defines.UserBindingType;
import com.bratavik.lottery.pay.phonecard.views.RechargeByPhoneCardActivity;

import java.util.ArrayList;
import java.util.List;

public class RechargeFragment2 extends BaseLotteryFragment implements ActivityCallbacks, ViewHolderAdapter.ItemBinder<RechargeFragment2.RechargeWayHolder, RechargeWay>, ViewHolderAdapter.ViewHolderFactory {
    /**
     * Request code passed with every screen that startRecharge starts for a result;
     * onActivityResult matches on it to decide whether to close this fragment.
     */
    public static final int RECHARGE_REQUEST_CODE = nextRequestCode();

    /**
     * The adapter calls this to build rows; it delegates to createWayViewHolder, so each row gets
     * the RechargeWayHolder type that bind expects.
     */
    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return createWayViewHolder(parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_recharge_main, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        final UserInfo user = UserLoginManager.getInstance().getUserInfo();
        // A null user skips this check. The binding type is picked by what is missing: both phone
        // and ID give BindingUserInfo, only the ID gives BindingIdCard, and only the phone gives
        // BindingPhoneNumber.
        if (user != null && (user.getPhoneNumber() == null || user.getIdNumber() == null)) {
            startActivity(ServiceLocator.get(IntentFactory.class).openUserInfoBind(getString(MemberResources.StringResources.member_check_identify), user.getPhoneNumber() == null && user.getIdNumber() == null ?
                    UserBindingType.BindingUserInfo.getType() : user.getIdNumber() == null ? UserBindingType.BindingIdCard.getType() : UserBindingType.BindingPhoneNumber.getType()));
            finish();
            // Returning here keeps the rest of the setup from running on a fragment that is
            // already finishing.
            return;
        }

        BasicData data = null;
        // Each link in the chain is tested, so a missing manager, data or config and an empty way
        // list all end in the same message and close.
        if (BaseDataManager.getInstance() == null || BaseDataManager.getInstance().getData() == null || BaseDataManager.getInstance().getData().getRechargeConfig() == null ||
                ArrayWrapper.isNullOrEmpty(BaseDataManager.getInstance().getData().getRechargeConfig().getRechargeWays())) {
            // The literal argument fills the placeholder of the config-null message with the name
            // of the recharge feature.
            showMessage(String.format(getResources().getString(MemberResources.StringResources.core_err_config_null), "充值"));
            finish();
            return;
        }

        data = BaseDataManager.getInstance().getData();

        // Only hidden ways are dropped here; disabled ways stay in the list and are rejected on
        // click in startRecharge with their own description.
        List<RechargeWay> rechargeWays = new ArrayList<>();
        for (RechargeWay rechargeWay : data.getRechargeConfig().getRechargeWays()) {
            if (!rechargeWay.isHide()) {
                rechargeWays.add(rechargeWay);
            }
        }
        final ListView listView = (ListView) root.findViewById(MemberResources.Id.core_list_content);
        final View rechargeWayContainer = root.findViewById(MemberResources.Id.member_recharge_main_recharge_way_container);
        // With no visible ways, no adapter is set and the container keeps the visibility its
        // layout gives it, but the fund info below is still loaded.
        if (rechargeWays.size() > 0) {
            rechargeWayContainer.setVisibility(View.VISIBLE);
            final DataListAdapter adapter = DataListAdapter.create(this, this, rechargeWays);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> adapterView, final View view, final int pos, final long id) {
                    // Rows with a negative id are ignored; otherwise the id, not pos, is used as
                    // the index into the adapter's items.
                    if (id < 0) {
                        return;
                    }
                    final RechargeWay rechargeWay = (RechargeWay) adapter.getItem((int) id);
                    startRecharge(rechargeWay);

                }
            });
        }
        // commitAllowingStateLoss lets the replace go through even after the host has saved its
        // state; in that case the change may be lost on restore.
        getChildFragmentManager().beginTransaction()
                .replace(MemberResources.Id.member_fund_info, FundInfoFragment.newInstance())
                .commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only RESULT_OK from a recharge screen closes this fragment; a cancelled recharge leaves
        // the list open. Other request codes go to the base class.
        if (requestCode == RECHARGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Chooses what happens in this order: a missing user or missing user recharge data shows a
     * maintenance message; a disabled way shows its disable description; the phone-card type opens
     * its own activity; remittance opens RemittanceWebFragment with the way's link; any other way
     * opens its link as a titled URL, or RechargeFragment for its pay type when the link is empty.
     */
    private void startRecharge(final RechargeWay rechargeWay) {
        final UserInfo user = UserLoginManager.getInstance().getUserInfo();
        if (user == null || user.getRecharge() == null) {
            showMessage("该充值方式正在维护中，请使用其他充值方式");
            return;
        }
        if (rechargeWay.isDisable()) {
            showMessage(rechargeWay.getDisableDesc());
        } else {
            if (PayType.PhoneCard.getId() == rechargeWay.getPayType()) {
                // This screen is started without a request code, so its result never closes this
                // fragment.
                final Intent intent = new Intent(getActivity(), RechargeByPhoneCardActivity.class);
                intent.putExtra(RechargeByPhoneCardActivity.TITLE_EXTRA, rechargeWay.getName());
                startActivity(intent);
            } else {
                if (PayType.Remittance.getId() == rechargeWay.getPayType()) {
                    startActivityForResult(SingleFragmentActivity.newIntent(rechargeWay.getName(), false, true, false, RemittanceWebFragment.class,
                            RemittanceWebFragment.newArguments(rechargeWay.getLink())), RECHARGE_REQUEST_CODE);
                } else {
                    if (!TextUtils.isEmpty(rechargeWay.getLink())) {
                        startActivityForResult(ServiceLocator.get(IntentFactory.class).openTitledUrl(rechargeWay.getName(), rechargeWay.getLink()), RECHARGE_REQUEST_CODE);
                    } else {
                        // Fallback for a way without a link: the generic recharge form, set up by
                        // the way's pay type.
                        startActivityForResult(SingleFragmentActivity.newIntent(rechargeWay.getName(), RechargeFragment.class,
                                RechargeFragment.createArguments(rechargeWay.getPayType())), RECHARGE_REQUEST_CODE);
                    }
                }
            }
        }
    }

    @Override
    public void bind(final RechargeWayHolder holder, final RechargeWay rechargeWay, final int pos) {
        // pos is not used; a row's content depends only on its RechargeWay.
        holder.bind(rechargeWay);
    }

    public RechargeWayHolder createWayViewHolder(ViewGroup parent) {
        return new RechargeWayHolder(LayoutInflater.from(parent.getContext()).inflate(MemberResources.Layout.member_recharge_main_item, parent, false));
    }

    /**
     * Looks up the icon, name and description views once per inflated row, so bind only has to set
     * data.
     */
    protected static class RechargeWayHolder extends ViewHolder<View> {
        final TextView nameView;
        final TextView descView;
        final NetworkImageView icon;

        public RechargeWayHolder(final View root) {
            super(root);
            this.icon = (NetworkImageView) root.findViewById(MemberResources.Id.member_recharge_main_item_icon);
            this.nameView = (TextView) root.findViewById(MemberResources.Id.member_recharge_main_item_name);
            this.descView = (TextView) root.findViewById(MemberResources.Id.member_recharge_main_item_desc);
            // The same provider logo is shown while the icon loads and when loading fails.
            this.icon.setDefaultImageResId(MemberResources.Drawable.member_default_payment_provider_logo);
            this.icon.setErrorImageResId(MemberResources.Drawable.member_default_payment_provider_logo);
        }

        public void bind(final RechargeWay rechargeWay) {
            // The icon is fetched through the shared Volley ImageLoader that RequestManager holds.
            this.icon.setImageUrl(rechargeWay.getLogoUrl(), RequestManager.getInstance().getImageLoader());
            this.nameView.setText(rechargeWay.getName());
            // A row with no promotion text hides its description. A row that has text must set
            // VISIBLE again, because holders are reused across rows.
            if (TextUtils.isEmpty(rechargeWay.getPromotionDesc())) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setText(rechargeWay.getPromotionDesc());
                descView.setVisibility(View.VISIBLE);
            }
        }
    }
}
