/*
 * Shows a list of bank entries, each rendered as the bank name followed by the masked account in
 * parentheses. An arrow is shown or hidden depending on each entry's type. The first row, and the
 * second row when the list has exactly two rows, get special top and bottom backgrounds. The
 * inflated row's own background is saved in its tag, so recycled rows can be reset. The adapter
 * owns its own list: entries are copied in, and setBankInfos replaces them all and refreshes the
 * view.
 */
package com.bratavik.lottery.member.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.lottery.core.models.BankInfos.BankInfo;
import com.bratavik.lottery.member.MemberResources;

import java.util.ArrayList;
import java.util.List;

public class BankInfoAdapter extends BaseAdapter {

    private final List<BankInfo> bankInfos = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;

    @Override
    public Object getItem(int i) {
        return getBankInfo(i);
    }

    protected BankInfoAdapter(Context context, List<BankInfo> list) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null or empty list leaves the adapter empty instead of failing, which is what the
        // one-argument newInstance relies on.
        if (list != null && !list.isEmpty()) {
            this.bankInfos.addAll(list);
        }
    }

    public static BankInfoAdapter newInstance(Context context, List<BankInfo> bankInfos) {
        return new BankInfoAdapter(context, bankInfos);
    }

    public static BankInfoAdapter newInstance(Context context) {
        return new BankInfoAdapter(context, null);
    }

    public void setBankInfos(List<BankInfo> infos) {
        bankInfos.clear();
        // Unlike the constructor, null is not accepted here; ArrayList.addAll(null) throws
        // NullPointerException.
        bankInfos.addAll(infos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.bankInfos.size();
    }

    public BankInfo getBankInfo(int position) {
        return bankInfos.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(MemberResources.Layout.member_bank_info_item, parent, false);
            // The layout's original background is kept in the tag, so a recycled view that was
            // given the top or bottom drawable can be restored for a middle row.
            convertView.setTag(convertView.getBackground());
        }

        final TextView textView = (TextView) convertView.findViewById(MemberResources.Id.member_binding_bank_name);
        final ImageView arrow = (ImageView) convertView.findViewById(MemberResources.Id.member_binding_bank_arrow);

        // Every row other than 0 first gets its saved background back, so a view recycled from
        // position 0 does not keep the top drawable.
        if (position == 0) {
            convertView.setBackgroundDrawable(context.getResources()
                    .getDrawable(MemberResources.Drawable.core_widgets_region_item_bg_top));
        } else {
            convertView.setBackgroundDrawable((Drawable) convertView.getTag());
        }

        // Only a two-row list gets the bottom drawable on row 1; with three rows, rows 1 and 2
        // both keep the layout's own background.
        if (bankInfos.size() == 2 && position == 1) {
            convertView.setBackgroundDrawable(context.getResources()
                    .getDrawable(MemberResources.Drawable.core_widgets_region_item_bg_bottom));
        }

        final BankInfo info = getBankInfo(position);
        // A type of 2 hides the arrow, and any other value shows it; both branches set visibility
        // because recycled rows keep whatever the last row left.
        if (info.getType() == 2) {
            arrow.setVisibility(View.GONE);
        } else {
            arrow.setVisibility(View.VISIBLE);
        }
        textView.setText(formatBankText(info.getName(), info.getMaskedAccount()));
        return convertView;
    }

    private CharSequence formatBankText(String bankName, String account) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(bankName);
        text.length();
        text.append("(");
        text.append(account);
        text.append(")");
        text.length();
        return text;
    }

}
