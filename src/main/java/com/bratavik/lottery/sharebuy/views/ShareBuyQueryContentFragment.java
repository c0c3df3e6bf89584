/*
 * Supplies the share-buy list with a query request built from ShareBuyQueryParams. newInstance
 * stores the params in the arguments under the inherited KEY_REQUEST_PARAMS key. The paging and
 * single request hooks both build the same ShareBuyQueryRequest from the inherited requestParams
 * field, which is cast to ShareBuyQueryParams and so must hold that type.
 */
package com.bratavik.lottery.sharebuy.views;

import android.os.Bundle;
import android.os.Parcelable;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.sharebuy.models.ShareBuyQueryParams;
import com.bratavik.lottery.sharebuy.requests.ShareBuyQueryRequest;

public class ShareBuyQueryContentFragment extends ShareBuySchemeContentFragment {

  private static final String TAG_PREFIX = "ShareBuyQueryContentFragment_";

  /**
   * ShareBuySchemeFragment looks up an existing instance by this tag and hands it new params
   * instead of adding another fragment.
   */
  public static final String CONTENT_TAG = TAG_PREFIX + "TAG";

  public static ShareBuyQueryContentFragment newInstance(ShareBuyQueryParams params) {
    ShareBuyQueryContentFragment fragment = new ShareBuyQueryContentFragment();
    Bundle parameters = new Bundle();
    // ShareBuySearchContentFragment stores its params under this same key.
    parameters.putParcelable(KEY_REQUEST_PARAMS, params);
    fragment.setArguments(parameters);
    return fragment;
  }

  @Override
  protected Parcelable createDefaultParams() {
    return getDefaultParams();
  }

  @Override
  protected BasePagingLotteryRequest createPagingRequest() {
    return buildRequest();
  }

  @Override
  protected LotteryRequest createRequest() {
    return buildRequest();
  }

  protected ShareBuyQueryParams getDefaultParams() {
    return ShareBuyQueryParams.getDefaultShareBuyQueryParams();
  }

  /**
   * Copies every query field onto a new request. A null lottery type or play type in the params is
   * passed on as null rather than being dereferenced for its id or code. If requestParams is not a
   * ShareBuyQueryParams, the casts throw ClassCastException.
   */
  protected ShareBuyQueryRequest buildRequest() {
    return ShareBuyQueryRequest.create().setRecommend(((ShareBuyQueryParams) requestParams).isRecommend())
            .setLotteryType((((ShareBuyQueryParams) requestParams).getLotteryType() == null ? null : ((ShareBuyQueryParams) requestParams).getLotteryType().getId()))
            .setPlayType(((ShareBuyQueryParams) requestParams).getPlayType() == null ? null : ((ShareBuyQueryParams) requestParams).getPlayType().getCode())
            .setOrderType((((ShareBuyQueryParams) requestParams).getOrderType()))
            .setReverse(((ShareBuyQueryParams) requestParams).isReverse())
            .setFilter(((ShareBuyQueryParams) requestParams).getFilterValues());
  }
}
