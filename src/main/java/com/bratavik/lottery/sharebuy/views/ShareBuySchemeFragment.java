/*
 * Hosts the share-buy scheme list and keeps the current ShareBuyQueryParams in a ValueSubject.
 * Each value it emits is pushed into a ShareBuyQueryContentFragment, which is created the first
 * time. The params change from three sources: the order bar built from the server config, the
 * filter dialog opened from that bar, and the category dialog opened by a ShareBuyRefreshSignal on
 * the event bus. Both dialogs answer through onEvent. restoreState has to set queryParams before
 * the bindings in onViewCreated read it, and those bindings live in bindingSubscription until
 * onDestroyView.
 */
package com.bratavik.lottery.sharebuy.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.sharebuy.R;
import com.bratavik.lottery.sharebuy.config.ShareBuyLotteryCategory;
import com.bratavik.lottery.sharebuy.utils.ShareBuyViewFactory;
import com.bratavik.lottery.sharebuy.models.ShareBuyQueryParams;
import com.bratavik.lottery.sharebuy.widgets.RadioButton3State;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class ShareBuySchemeFragment extends BaseLotteryFragment {

  private static final String TAG_PREFIX = "ShareBuySchemeFragment_";
  private static final String PARAMS_KEY = TAG_PREFIX + "KEY_SHARE_BUY_PARAMS";
  /**
   * Blocks a second filter dialog when the filter button is tapped again. It is cleared when an
   * order button is tapped or a ShareBuyOrderTypeEvent arrives.
   */
  private boolean filterDialogShown = false;
  /**
   * Current query params that the content fragment follows. It stays null if restoreState receives
   * neither arguments nor saved state.
   */
  private ValueSubject<ShareBuyQueryParams> queryParams;
  /**
   * Starts as an empty subscription so onDestroyView can unsubscribe even when onViewCreated never
   * ran.
   */
  private Subscription bindingSubscription = Subscriptions.empty();

  public static ShareBuySchemeFragment newInstance(ShareBuyQueryParams params) {
    ShareBuySchemeFragment f = new ShareBuySchemeFragment();
    Bundle args = new Bundle();
    args.putParcelable(PARAMS_KEY, params);
    f.setArguments(args);
    return f;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the latest params, including the user's changes, rather than the params first passed
    // in.
    outState.putParcelable(PARAMS_KEY, queryParams.get());
  }

  @Override
  protected void restoreState(Bundle arguments, Bundle savedInstanceState) {
    super.restoreState(arguments, savedInstanceState);
    // Saved state is consulted only when arguments is null; otherwise the arguments bundle
    // supplies the params.
    if (arguments == null) {
      arguments = savedInstanceState;
    }
    if (arguments != null) {
      ShareBuyQueryParams param = arguments.getParcelable(PARAMS_KEY);
      // A bundle without a params entry falls back to the default query params.
      queryParams = ValueSubject.create(param == null ? ShareBuyQueryParams.getDefaultShareBuyQueryParams() : param);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.sharebuy_scheme_fragment, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final LinearLayout filterRadios = (LinearLayout) view.findViewById(R.id.sharebuy_order_and_filter_container);
    final PublishSubject<BusEvent> subject = getEventSubject();
    final CompositeSubscription subscription = new CompositeSubscription();
    bindingSubscription = subscription;

    // 排序和筛选
    final BasicData.ShareBuyConfig config = BaseDataManager.getInstance().getData().getShareBuyConfig();
    Action1<View> handleClick = new Action1<View>() {
      @Override
      public void call(View view) {
        RadioButton button = (RadioButton) view;
        // The filter button is recognised only by its label, so no order type may share that text.
        if (button.getText().equals(getActivity().getResources().getString(R.string.sharebuy_filter))) {
          if (!filterDialogShown) {
            filterDialogShown = true;
            DialogFragment dialog = ShareBuyFilterDialog.ShareBuyFilterBuilder.create(DirectionType.Right, queryParams.get()).setPositiveButtonText(getString(R.string.sharebuy_filter_confirm)).setMessage(getString(R.string.sharebuy_filter)).create();
            dialog.setTargetFragment(ShareBuySchemeFragment.this, 0);
            if (getFragmentManager() != null) {
              dialog.show(getFragmentManager(), ShareBuyFilterDialog.TAG);
            }
          }
        } else {
          RadioButton3State radio = (RadioButton3State) view;
          filterDialogShown = false;
          // Scans every order type by name. If two types had the same name, each match would set
          // the params again and the last one would win.
          for (int i = 0; i < config.getOrderTypes().size(); i++) {
            if (button.getText().equals(config.getOrderTypes().get(i).getName())) {
              ShareBuyQueryParams param = queryParams.get();
              Integer orderType = config.getOrderTypes().get(i).getCode();
              // 调整排序类型
              Boolean reverse = false;
              // State 1 gives reverse = false and state 2 gives reverse = true; any other state
              // keeps the current direction, so a button in state 0 leaves the reverse flag
              // unchanged.
              switch (radio.getCurCheckedState()) {
                case 1:
                  reverse = false;
                  break;
                case 2:
                  reverse = true;
                  break;
                default:
                  reverse = param.isReverse();
                  break;
              }
              // Builds a new params object carrying over every other field instead of mutating the
              // current one; set() then emits it and the list reloads.
              ShareBuyQueryParams newParam = new ShareBuyQueryParams(param.isRecommend(), param.getLotteryType(), param.getPlayType(), orderType, reverse, param.getFilterValues());
              queryParams.set(newParam);
            }
          }
        }
      }
    };
    filterRadios.addView(ShareBuyViewFactory.createOrderTypeView(getActivity(), config, handleClick));

    // 弹出彩种选择框
    final ArrayWrapper<ShareBuyLotteryCategory> categories = ArrayWrapper.of(ShareBuyLotteryCategory.values());
    // The category dialog opens seeded with the current params. Because this fragment is the
    // dialog's target, its result comes back through onEvent.
    subscription.add(subject.ofType(ShareBuyMainActivity.ShareBuyRefreshSignal.class)
            .subscribe(new Action1<ShareBuyMainActivity.ShareBuyRefreshSignal>() {
              @Override
              public void call(ShareBuyMainActivity.ShareBuyRefreshSignal event) {
                DialogFragment dialog = ShareBuyCategoryDialog.ShareBuyCategoryBuilder.create(DirectionType.Top, categories, queryParams.get()).create();
                dialog.setTargetFragment(ShareBuySchemeFragment.this, 0);
                if (getFragmentManager() != null) {
                  dialog.show(getFragmentManager(), ShareBuyCategoryDialog.TAG);
                }
              }
            }));

    // 显示合买数据
    subscription.add(queryParams.replayLast()
            .subscribe(new Action1<ShareBuyQueryParams>() {
              @Override
              public void call(ShareBuyQueryParams queryParams) {
                // Uses the activity's fragment manager, so the content fragment is found by tag
                // across the activity. An existing one just receives the new params; only when
                // none exists is a new one created and placed in the content container.
                ShareBuyQueryContentFragment preFragment = (ShareBuyQueryContentFragment) getActivity().getSupportFragmentManager().findFragmentByTag(ShareBuyQueryContentFragment.CONTENT_TAG);
                if (preFragment != null) {
                  preFragment.setRequestParams(queryParams);
                } else {
                  ShareBuyQueryContentFragment contentFragment = ShareBuyQueryContentFragment.newInstance(queryParams);
                  getActivity().getSupportFragmentManager()
                          .beginTransaction()
                          .replace(R.id.sharebuy_content_container, contentFragment, ShareBuyQueryContentFragment.CONTENT_TAG)
                          .commit();
                }
              }
            }));

    // 保持订栏与筛选栏内选项显示正确
    subscription.add(subject.ofType(ShareBuyOrderTypeEvent.class)
            .subscribe(new Action1<ShareBuyOrderTypeEvent>() {
              @Override
              public void call(ShareBuyOrderTypeEvent orderType) {
                // Assumes the order bar is the container's first child, as added above, and that
                // the event's value is a valid child index of the radio group.
                View orderBar = filterRadios.getChildAt(0);
                // With more buttons than columns the order bar is a scroll view around the group.
                RadioGroup orderRadioGroup = (RadioGroup) (orderBar instanceof HorizontalScrollView ? ((HorizontalScrollView) orderBar).getChildAt(0) : orderBar);
                // The event value is used directly as the child index of the button to check.
                RadioButton3State orderRadio = (RadioButton3State) orderRadioGroup.getChildAt(orderType.getPosition());
                orderRadio.setChecked(true);
                filterDialogShown = false;
              }
            }));
  }

  @Override
  public void onDestroyView() {
    // Drops the bus and params subscriptions so no callback touches the destroyed view.
    bindingSubscription.unsubscribe();
    super.onDestroyView();
  }

  @Override
  public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
    // Dialog results are routed by the tag each dialog was shown with.
    if (ShareBuyCategoryDialog.TAG.equals(dialog.getTag())) {  // 选择彩种与玩法
      if (ShareBuyParamsResult.class.isInstance(event)) {
        ShareBuyParamsResult result = (ShareBuyParamsResult) event;
        // The category change is announced on the bus before the params are applied and the dialog
        // is dismissed.
        getEventSubject().onNext(ShareBuyParamsChangedEvent.of(result.getParams()));
        queryParams.set(result.getParams());
        dialog.dismiss();
      }
    } else if (ShareBuyFilterDialog.TAG.equals(dialog.getTag())) { // 筛选
      if (ShareBuyParamsResult.class.isInstance(event)) {
        ShareBuyParamsResult result = (ShareBuyParamsResult) event;
        queryParams.set(result.getParams());
        dialog.dismiss();
      }
      // Posted for any event from the filter dialog, not only a result. It re-syncs the order bar
      // with the current order type, and its subscriber also clears filterDialogShown.
      getEventSubject().onNext(ShareBuyOrderTypeEvent.of(queryParams.get().getOrderType()));
    } else {
      // Events from any other dialog go to the base class.
      super.onEvent(dialog, event);
    }
  }

  /**
   * Bus event that passes params chosen in the category dialog to other listeners.
   */
  public static class ShareBuyParamsChangedEvent implements BusEvent {

    /**
     * 合买查询参数
     */
    private final ShareBuyQueryParams params;

    public static ShareBuyParamsChangedEvent of(ShareBuyQueryParams params) {
      return new ShareBuyParamsChangedEvent(params);
    }

    private ShareBuyParamsChangedEvent(ShareBuyQueryParams params) {
      this.params = params;
    }

    public ShareBuyQueryParams getParams() {
      return params;
    }
  }

  /**
   * Dialog event through which the category and filter dialogs hand their chosen params back to
   * onEvent.
   */
  public static class ShareBuyParamsResult implements BaseDialogFragment.Event {

    /**
     * 合买查询参数
     */
    private final ShareBuyQueryParams params;

    public static ShareBuyParamsResult of(ShareBuyQueryParams params) {
      return new ShareBuyParamsResult(params);
    }

    private ShareBuyParamsResult(ShareBuyQueryParams params) {
      this.params = params;
    }

    public ShareBuyQueryParams getParams() {
      return params;
    }
  }

  /**
   * Bus event naming which order-bar child to check; onEvent fills it from the current params'
   * order type.
   */
  public static class ShareBuyOrderTypeEvent implements BusEvent {

    /**
     * 排序方式
     */
    private final int position;

    public static ShareBuyOrderTypeEvent of(int position) {
      return new ShareBuyOrderTypeEvent(position);
    }

    private ShareBuyOrderTypeEvent(int position) {
      this.position = position;
    }

    public int getPosition() {
      return position;
    }
  }
}
