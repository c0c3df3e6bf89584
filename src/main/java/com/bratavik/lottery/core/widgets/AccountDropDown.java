/*
 * Builds a popup list of saved login accounts, one row per account with a username label and a
 * delete icon. createPopupWindow wraps a ListView backed by DropDownAdapter in a PopupWindow of
 * the given width. Every row click goes to the adapter's single onClick, which tells the two views
 * apart by id and reads the row index from the view's tag. Tapping the name reports a selection.
 * Tapping the icon removes the account from the list passed in, refreshes the rows and reports the
 * deletion.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratavik.lottery.core.R;
import com.bratavik.lottery.core.models.AccountData.LoginDataVo;

import java.util.List;

public class AccountDropDown {

	public static PopupWindow createPopupWindow(final Context context,
												OnAccountActionListener listener,
											 	List<LoginDataVo> accounts, int width) {
		ListView listView = new ListView(context);
		// 背景颜色
		listView.setBackgroundColor(0xffd9d9d9);
		// The 1-pixel inset on every side leaves a thin band of the background color around the
		// rows.
		listView.setPadding(1, 1, 1, 1);
		listView.setFadingEdgeLength(0);
		listView.setCacheColorHint(context.getResources().getColor(
				android.R.color.transparent));
		listView.setDivider(null);
		listView.setDividerHeight(1);
		listView.setAdapter(new DropDownAdapter(context, listener, accounts));
		listView.setVerticalScrollBarEnabled(false);
		// Width is taken as given by the caller, while height follows the list content.
		return new PopupWindow(listView, width,
				LayoutParams.WRAP_CONTENT);
	}

	public static interface OnAccountActionListener {
		/**
		 * remain is the list size after the removal, so 0 means the last account is gone.
		 */
		public void onAccountDeleted(LoginDataVo account, int position, int remain);

		public void onAccountSelected(LoginDataVo account, int position);
	}

	public static class DropDownAdapter extends BaseAdapter implements OnClickListener {

		private Context context;

		private final LayoutInflater inflater;

		private OnAccountActionListener listener;

		private List<LoginDataVo> accounts;

		public DropDownAdapter(Context context, OnAccountActionListener listener, List<LoginDataVo> accounts) {
			this.context = context;
			this.listener = listener;
			this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.accounts = accounts;
		}

		@Override
		public int getCount() {
			if (accounts == null) {
				return 0;
			}
			return accounts.size();
		}

		@Override
		public Object getItem(int position) {
			// Indexes at or past the end give null instead of throwing, but negative indexes are
			// not checked.
			if (accounts != null && position < accounts.size()) {
				return accounts.get(position);
			}

			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DropDownViewHolder holder = null;
			// A new row is inflated and its two child views are cached in a holder kept as the
			// row's tag. A reused row gets that holder back from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.member_username_dropdown, parent, false);
				holder = new DropDownViewHolder();
				holder.textView = (TextView) convertView.findViewById(R.id.drop_down_username_txt);
				holder.deleteView = (ImageView) convertView.findViewById(R.id.drop_down_username_del);
				convertView.setTag(holder);
			} else {
				holder = (DropDownViewHolder) convertView.getTag();
			}

			LoginDataVo loginVo = (LoginDataVo) getItem(position);
			holder.textView.setText(loginVo.getUsername());
			holder.textView.setOnClickListener(this);
			// The position is rewritten on every bind because a recycled row's views still carry
			// the index of the row they showed before, and onClick depends on this tag.
			holder.textView.setTag(position);
			holder.deleteView.setOnClickListener(this);
			holder.deleteView.setTag(position);

			return convertView;
		}

		public void setAccounts(List<LoginDataVo> accounts) {
			this.accounts = accounts;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.drop_down_username_txt) {
				int index = (Integer) v.getTag();
				LoginDataVo account = (LoginDataVo) getItem(index);
				listener.onAccountSelected(account, index);
			} else if (id == R.id.drop_down_username_del) {
				int index = (Integer) v.getTag();

				if (accounts == null || accounts.isEmpty()) return;

				// Removes from the same list object given to the constructor, so the caller's list
				// shrinks too. Example: with [a, b, c], deleting index 1 leaves [a, c], c rebinds
				// with tag 1, and the listener gets (b, 1, 2).
				LoginDataVo account = accounts.remove(index);
				notifyDataSetChanged();
				listener.onAccountDeleted(account, index, accounts.size());
			}
		}

	}

	private static final class DropDownViewHolder {

		public TextView textView;

		public ImageView deleteView;

		public int position;

	}
}
