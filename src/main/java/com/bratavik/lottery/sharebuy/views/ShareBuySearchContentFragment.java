/*
 * Supplies share-buy search results with a keyword search request. Params passed to newInstance
 * are stored under the inherited KEY_REQUEST_PARAMS key, and both request hooks build a
 * ShareBuySearchRequest from the key held in requestParams.
 */
package com.bratavik.lottery.sharebuy.views;

import android.os.Bundle;
import android.os.Parcelable;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.sharebuy.models.ShareBuySearchParams;
import com.bratavik.lottery.sharebuy.requests.ShareBuySearchRequest;

public class ShareBuySearchContentFragment extends ShareBuySchemeContentFragment {

  private static final String TAG_PREFIX = "ShareBuySearchContentFragment_";

  /**
   * Tag for finding this fragment among others in a fragment manager.
   */
  public static final String CONTENT_TAG = TAG_PREFIX + "TAG";

  public static ShareBuySearchContentFragment newInstance(ShareBuySearchParams params) {
    ShareBuySearchContentFragment fragment = new ShareBuySearchContentFragment();
    Bundle parameters = new Bundle();
    // ShareBuyQueryContentFragment stores its params under this same key.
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

  /**
   * Used when no params are supplied.
   */
  protected ShareBuySearchParams getDefaultParams() {
    return ShareBuySearchParams.getDefaultShareBuySearchParams();
  }

  /**
   * Only the key is sent. If requestParams is not a ShareBuySearchParams, the cast throws
   * ClassCastException.
   */
  protected ShareBuySearchRequest buildRequest() {
    return ShareBuySearchRequest.create().setKey(((ShareBuySearchParams) requestParams).getKey());
  }
}
