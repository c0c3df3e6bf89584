/*
 * Shows the bank list from BaseDataManager's basic data as rows with a logo, a name and a
 * recommend badge, and returns the tapped row's index to the host activity. Rows and dividers are
 * added to one LinearLayout in list order, so a row's index matches its position in getBanks().
 * Selecting a row sets RESULT_OK with the index under INDEX_KEY and closes the page.
 */
package com.bratavik.lottery.member.views.binding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.popup.ImageLoaders;
import com.bratavik.lottery.member.MemberResources;

public class BankListFragment extends BaseFragment {
    /**
     * Extra key under which the selected index is returned.
     */
    public static final String INDEX_KEY = "BankListFragment_Index";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_bank_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout container = (LinearLayout) view.findViewById(MemberResources.Id.member_bank_content);
        ArrayWrapper<BasicData.Bank> banks = BaseDataManager.getInstance().getData().getBanks();
        int size = banks.size();
        for (int i = 0; i < size; i++) {
            container.addView(createBankItem(container, i, banks.get(i)));
            // Dividers go only between rows: n banks give n - 1 one-pixel lines, each indented 15
            // dp from the left.
            if (i < size - 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.setMargins(DensityUtil.dip2px(getActivity(), 15), 0, 0, 0);
                container.addView(createDivider(), params);
            }
        }
    }

    private View createDivider() {
        View view = new View(getActivity());
        view.setBackgroundColor(ContextCompat.getColor(getActivity(), MemberResources.Color.core_separator));
        return view;
    }

    private View createBankItem(ViewGroup container, int index, BasicData.Bank bank) {
        View itemView = LayoutInflater.from(getActivity()).inflate(MemberResources.Layout.member_bank_list_content, container, false);
        ImageView nameView = (ImageView) itemView.findViewById(MemberResources.Id.member_bank_list_item_img);
        ImageLoaders.load(nameView, bank.getBankLogoUrl(), MemberResources.Drawable.member_bank_default_bg);
        View recommendView = itemView.findViewById(MemberResources.Id.member_bank_list_item_recommend);
        // A null recommend flag counts as not recommended, so the badge is hidden.
        recommendView.setVisibility(bank.getRecommend() != null && bank.getRecommend() ? View.VISIBLE : View.GONE);
        TextView textView = (TextView) itemView.findViewById(MemberResources.Id.member_bank_list_item_name);
        textView.setText(bank.getName());
        // The index is captured here so the click returns this row's position rather than a bank
        // id.
        itemView.setOnClickListener(v -> onBankClick(index, v));
        return itemView;
    }

    private void onBankClick(int index, View v) {
        selectBank(index);
    }

    private void selectBank(int index) {
        Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
        intent.putExtra(INDEX_KEY, index);
        // The result carries only the index, not the bank itself. It is set on the host activity
        // before finish closes the page.
        getActivity().setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
