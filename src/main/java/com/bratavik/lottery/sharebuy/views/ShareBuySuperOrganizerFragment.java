/*
 * Shows a titled list of organizer names loaded from the network. Tapping a name opens the search
 * results screen with that name as the search key. One CompositeSubscription holds the request and
 * is also handed to the options helper. onDestroyView unsubscribes it, which ends the pending
 * request.
 */
package com.bratavik.lottery.sharebuy.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.sharebuy.R;
import com.bratavik.lottery.sharebuy.utils.ShareBuyViewFactory;
import com.bratavik.lottery.sharebuy.models.ShareBuyOrganizerData;
import com.bratavik.lottery.sharebuy.models.ShareBuySearchParams;
import com.bratavik.lottery.sharebuy.requests.ShareBuySuperOrganizerRequest;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class ShareBuySuperOrganizerFragment extends BaseLotteryFragment {

  private static final String TAG_PREFIX = "ShareBuySuperOrganizerFragment_";

  public static final String SUPER_ORGANIZER_TAG = TAG_PREFIX + "TAG";

  /**
   * Starts as an empty subscription so onDestroyView can unsubscribe even when onViewCreated never
   * ran.
   */
  private Subscription subscription = Subscriptions.empty();

  public static ShareBuySuperOrganizerFragment newInstance() {
    ShareBuySuperOrganizerFragment f = new ShareBuySuperOrganizerFragment();
    return f;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.sharebuy_super_organizer_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    // 标题
    final LinearLayout title = (LinearLayout) view.findViewById(R.id.sharebuy_super_organizer_container);
    TextView titleName = ShareBuyViewFactory.createTitleView(getActivity(), getActivity().getResources().getString(R.string.sharebuy_super_organizer));
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.LEFT;
    // setMargins takes raw pixel values, so these margins do not scale with screen density.
    params.setMargins(10, 20, 0, 5);
    title.addView(titleName, params);

    // 从网络获取数据
    final CompositeSubscription compositeSubscription = new CompositeSubscription();
    // Stored in the field so onDestroyView can cancel both the request and whatever the options
    // helper adds to it.
    this.subscription = compositeSubscription;
    final Action1<CheckedTextView> itemClickAction = new Action1<CheckedTextView>() {

      @Override
      public void call(CheckedTextView view) {
        CheckedTextView radio = (CheckedTextView) view;
        // The option's visible text becomes the search key, so the label must be the exact
        // organizer name.
        String key = radio.getText().toString();
        startActivity(ShareBuySearchResultActivity.newIntent(new ShareBuySearchParams(key)));
      }
    };
    compositeSubscription.add(ShareBuySuperOrganizerRequest.create().asBodyObservable()
            .subscribe(new Action1<ShareBuyOrganizerData>() {
              @Override
              public void call(ShareBuyOrganizerData data) {
                // Options are built only after the request succeeds. On failure the error handler
                // shows the connect-failed message and only the title is shown.
                ShareBuyViewFactory.addStringOptions(getActivity(), title, compositeSubscription, 4, data.getOrganizers(), itemClickAction);
              }
            }, ErrorHandler.createWithMessage(getActivity(), getActivity().getResources().getString(R.string.sharebuy_connect_failed))));
  }

  @Override
  public void onDestroyView() {
    subscription.unsubscribe();
    super.onDestroyView();
  }
}
