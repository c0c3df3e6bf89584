/*
 * Presenter for the member "mine" page, exposing observable text, flag, icon and color fields plus
 * click listeners for the view layer to bind. The constructor subscribes to user-info changes from
 * UserLoginManager, and bindUser rewrites the profile fields on each emission. Most listeners
 * navigate through IntentFactory or startPage; login, customer service, share and cache clearing
 * branch on app flavor, login state or BaseDataManager config. The hosting view must forward
 * dialog events to onDialogAction and activity results to handleActivityResult, which pick out
 * this presenter's customer-service action sheet and login request by tag and request code.
 */
package com.bratavik.lottery.member.avatar;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetBuilder;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetResult;
import com.bratavik.android.ui.presenter.PresenterView;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.CacheUtil;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.defines.CustomerServiceType;
import com.bratavik.lottery.core.models.PropInfo;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.ShareHelper;
import com.bratavik.lottery.core.databinding.StatefulPresenter;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.core.widgets.dialog.share.ShareDialogBuilder;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.views.DrawingAndRefundActivity;
import com.bratavik.lottery.member.views.MessageListFragment;
import com.bratavik.lottery.member.views.MineFilesFragment;
import com.bratavik.lottery.member.views.UserCenterMenuFragment;
import com.bratavik.lottery.member.views.PhoneServiceFragment;
import com.bratavik.lottery.member.views.binding.BankCardListFragment;

import java.util.Locale;

import rx.functions.Action1;

/**
 * 个人中心界面的Presenter
 */
public class MemberMinePresenter extends StatefulPresenter {
  /**
   * Obtained once when the class loads; openLogin passes it with the login intent and
   * handleActivityResult compares against it to recognise the login return.
   */
  private static final int requestCode = AppUtil.getRequestCode();
  /**
   * Tag given to the customer-service action sheet in openCustomerService; onDialogAction only
   * consumes events from a dialog carrying this tag.
   */
  private static final String customerServiceTag = "CUSTOMER_SERVICE";
  /**
   * Tag for the main-app share dialog; onDialogAction does not match it, so events from that
   * dialog return false to the caller.
   */
  private static final String shareTag = "SHARE";
  /**
   * 是否隐藏额外入口（优惠券、帮助等），为 true 时“我的”页面不显示这些入口。
   */
  public static boolean hideExtraEntries = false;

  /**
   * 获取头像
   */
  public final ConfigurableField<String> avatar = ConfigurableField.empty();

  /**
   * 获取用户名称
   */
  public final ConfigurableField<String> userName = ConfigurableField.empty();

  /**
   * 获取个人自述
   */
  public final ConfigurableField<String> bio = ConfigurableField.empty();

  /**
   * 获取消息数
   */
  public final ConfigurableField<String> messageCount = ConfigurableField.empty();

  /**
   * 获取获得评论数
   */
  public final ConfigurableField<String> replyCount = ConfigurableField.empty();

  /**
   * 获取余额
   */
  public final ConfigurableField<String> balance = ConfigurableField.empty();

  /**
   * 获取钻石数
   */
  public final ConfigurableField<String> diamondCount = ConfigurableField.empty();

  /**
   * 获取版本号
   */
  public final ConfigurableField<String> versionText = ConfigurableField.empty();

  /**
   * 获取分享标题
   */
  public final ConfigurableField<String> shareTitle = ConfigurableField.empty();

  /**
   * 获取点击事件观察者
   */
  public final LifecycleField<View.OnClickListener> walletClick = LifecycleField.of((v) -> openWallet(v));
  /**
   * Each listener delegates to a private method of this presenter, so every click runs against the
   * current getView() at click time rather than a view captured at construction.
   */
  public final LifecycleField<View.OnClickListener> myRecommendClick = LifecycleField.of((v) -> openMyRecommend(v));
  public final LifecycleField<View.OnClickListener> loginScreenClick = LifecycleField.of((v) -> openLoginScreen(v));
  public final LifecycleField<View.OnClickListener> filesClick = LifecycleField.of((v) -> openFiles(v));
  public final LifecycleField<View.OnClickListener> rechargeClick = LifecycleField.of((v) -> openRecharge(v));
  public final LifecycleField<View.OnClickListener> drawingClick = LifecycleField.of((v) -> openDrawing(v));
  public final LifecycleField<View.OnClickListener> couponsClick = LifecycleField.of((v) -> openCoupons(v));
  public final LifecycleField<View.OnClickListener> betRecordsClick = LifecycleField.of((v) -> openBetRecords(v));
  public final LifecycleField<View.OnClickListener> securityCenterClick = LifecycleField.of((v) -> openSecurityCenter(v));
  public final LifecycleField<View.OnClickListener> phoneServiceClick = LifecycleField.of((v) -> openPhoneService(v));
  /**
   * Unlike loginScreenClick, which opens login unconditionally, this one branches on login state
   * inside openLogin.
   */
  public final LifecycleField<View.OnClickListener> loginClick = LifecycleField.of((v) -> openLogin(v));
  public final LifecycleField<View.OnClickListener> bankCardClick = LifecycleField.of((v) -> openBankCard(v));
  public final LifecycleField<View.OnClickListener> inboxClick = LifecycleField.of((v) -> openInbox(v));
  public final LifecycleField<View.OnClickListener> clearCacheClick = LifecycleField.of((v) -> clearCache(v));
  public final LifecycleField<View.OnClickListener> customerServiceClick = LifecycleField.of((v) -> openCustomerService(v));
  public final LifecycleField<View.OnClickListener> helpAndFeedbackClick = LifecycleField.of((v) -> openHelpAndFeedback(v));
  public final LifecycleField<View.OnClickListener> mineTabClick = LifecycleField.of((v) -> openMineTab(v));
  public final LifecycleField<View.OnClickListener> aboutClick = LifecycleField.of((v) -> openAbout(v));
  public final LifecycleField<View.OnClickListener> diamondRecordsClick = LifecycleField.of((v) -> openDiamondRecords(v));
  public final LifecycleField<View.OnClickListener> shareClick = LifecycleField.of((v) -> openShare(v));
  public final LifecycleField<View.OnClickListener> footerAboutClick = LifecycleField.of((v) -> openAboutFromFooter(v));

  /**
   * 判断分享是否可用
   */
  public final ConfigurableField<Boolean> shareEnabled;

  /**
   * 是否为主应用
   */
  public final ConfigurableField<Boolean> mainApp;

  /**
   * 是否为推荐彩票APP
   */
  public final ConfigurableField<Boolean> recommendApp;

  /**
   * 获取密码安全图标
   */
  public final ConfigurableField<Drawable> securityIcon;

  /**
   * 获取身份认证图标
   */
  public final ConfigurableField<Drawable> idIcon;

  /**
   * 获取手机图标
   */
  public final ConfigurableField<Drawable> phoneIcon;

  /**
   * 获取消息图标
   */
  public final ConfigurableField<Drawable> messageIcon;

  /**
   * 获取帮助图标
   */
  public final ConfigurableField<Drawable> helpIcon;

  /**
   * 获取客服热线图标
   */
  public final ConfigurableField<Drawable> hotlineIcon;

  /**
   * 获取头部文字颜色
   */
  public final ConfigurableField<Integer> headerTextColor;

  /**
   * Applied in bindUser; a balance of 12.5 renders as "￥12.50元", with two decimals and the default
   * locale's number formatting.
   */
  private final String balanceFormat = "￥%.2f元";

  /**
   * Private so instances come only from create. Field initializers above run right after super(),
   * so the string fields bindUser writes already exist even if the subscription below emits
   * immediately; the final icon and flag fields are assigned later in this body and are not
   * touched by bindUser.
   */
  private MemberMinePresenter(PresenterView presenterView,
                              Action1<ArrayWrapper<PropInfo>> bindProps) {
    super(presenterView);


    // bindToLifecycle ties the subscription to this presenter's lifecycle; each emission,
    // including null for a logged-out user, goes through bindUser together with the
    // caller-supplied bindProps callback.
    UserLoginManager.getInstance().getUserInfoChanges()
            .compose(bindToLifecycle())
            .subscribe(userInfo -> bindUser(bindProps, userInfo));

    // Main app shows the plain share label; other flavors show the prize-share label, matching the
    // two branches of openShare.
    shareTitle.setValue(presenterView.getString(AppEnvironment.isMainApp() ? R.string.member_share : R.string.member_share_prizes));

    versionText.setValue(String.format("当前版本：%s", AppEnvironment.getAppInfo().getVersionName()));
    // True in the main app; otherwise true only when loaded config carries a non-empty
    // share-for-gift URL, the same condition openShare checks before launching. It is evaluated
    // once here, so config loaded after construction does not change this field.
    shareEnabled = ConfigurableField.of(AppEnvironment.isMainApp() ||
            BaseDataManager.getInstance().getData() != null && BaseDataManager.getInstance().getData().getAppConfig() != null &&
            !TextUtils.isEmpty(BaseDataManager.getInstance().getData().getAppConfig().getShareforGiftUrl()));
    mainApp = ConfigurableField.of(AppEnvironment.isMainApp());
    recommendApp = ConfigurableField.of(AppEnvironment.isRecommendApp());
    // Each icon picks the mipmap variant for the recommend app and the drawable variant otherwise;
    // resolving them uses the host activity, so the view must already have one when the presenter
    // is created.
    securityIcon = ConfigurableField.of(ContextCompat.getDrawable(presenterView.getHostActivity(),
            AppEnvironment.isRecommendApp() ? R.mipmap.member_icon_security : R.drawable.member_ic_pwd));
    idIcon = ConfigurableField.of(ContextCompat.getDrawable(presenterView.getHostActivity(),
            AppEnvironment.isRecommendApp() ? R.mipmap.member_icon_id : R.drawable.member_ic_authentication));
    phoneIcon = ConfigurableField.of(ContextCompat.getDrawable(presenterView.getHostActivity(),
            AppEnvironment.isRecommendApp() ? R.mipmap.member_icon_phone : R.drawable.member_ic_phone));
    messageIcon = ConfigurableField.of(ContextCompat.getDrawable(presenterView.getHostActivity(),
            AppEnvironment.isRecommendApp() ? R.mipmap.member_icon_message : R.drawable.member_ic_message));
    helpIcon = ConfigurableField.of(ContextCompat.getDrawable(presenterView.getHostActivity(),
            AppEnvironment.isRecommendApp() ? R.mipmap.member_icon_help : R.drawable.member_ic_help));
    hotlineIcon = ConfigurableField.of(ContextCompat.getDrawable(presenterView.getHostActivity(),
            AppEnvironment.isRecommendApp() ? R.mipmap.member_icon_service : R.drawable.member_ic_hotline));
    // Resolved to a color int once here, using the same recommend-app switch as the icons.
    headerTextColor = ConfigurableField.of(ContextCompat.getColor(presenterView.getHostActivity(),
            AppEnvironment.isRecommendApp() ? R.color.recommend_app_header_text : R.color.member_mine_main_text_color));
  }

  private void openWallet(View v) {
    getView().startActivity(ServiceLocator.get(IntentFactory.class).openWallet());
  }

  private void openMyRecommend(View v) {
    getView().startActivity(ServiceLocator.get(IntentFactory.class).openMyRecommend(null));
  }

  private void openLoginScreen(View v) {
    getView().startActivity(ServiceLocator.get(IntentFactory.class).openLogin());
  }

  private void openFiles(View v) {
    getView().startPage(R.string.member_mine_files, MineFilesFragment.class);
  }

  private void openRecharge(View v) {
    getView().startActivity(ServiceLocator.get(IntentFactory.class).openRecharge());
  }

  private void openDrawing(View v) {
    getView().startActivity(DrawingAndRefundActivity.newDrawingIntent(null));
  }

  private void openCoupons(View v) {

    getView().startActivity(ServiceLocator.get(IntentFactory.class).openCoupon());
  }

  private void openBetRecords(View v) {
    getView().startActivity(ServiceLocator.get(IntentFactory.class).openBettingRecords());
  }

  private void openSecurityCenter(View v) {
    getView().startActivity(ServiceLocator.get(IntentFactory.class).openSecurityCenter());
  }

  private void openPhoneService(View v) {
    getView().startPage(R.string.member_phone_service, PhoneServiceFragment.class);
  }

  private void openLogin(View v) {

    // With no current user the login screen starts for a result so handleActivityResult can
    // continue to the user center after a successful login; a logged-in user goes straight to the
    // user center.
    if (UserLoginManager.getInstance().getUserInfo() == null) {
      getView().startActivityForResult(ServiceLocator.get(IntentFactory.class).openLogin(), requestCode);
    } else {
      getView().startPage(R.string.member_user_center, UserCenterMenuFragment.class);
    }
  }

  private void openBankCard(View v) {
    getView().startPage(R.string.core_binding_bank_card, BankCardListFragment.class);
  }

  private void openInbox(View v) {
    getView().startPage(R.string.core_message, MessageListFragment.class);
  }


  private void clearCache(View v) {
    // The application context is used for both clearing and measuring. The size is re-read after
    // clearing and compared with the literal "0KB": an exact match reports completion, anything
    // else, e.g. "12KB", is shown as the remaining cache size.
    CacheUtil.clearAll(AppEnvironment.getContext().getApplicationContext());
    String cacheSize = CacheUtil.getCacheSize(AppEnvironment.getContext().getApplicationContext());
    if (cacheSize.equals("0KB")) {
      getView().showMessage("清理缓存完成");
    } else {
      getView().showMessage(String.format(Locale.getDefault(), "当前缓存：%s", cacheSize));
    }
  }

  private void openCustomerService(View v) {
    // The main app opens a titled web page for customer service; other flavors show a bottom
    // action sheet of the not-logged-in categories, tagged so onDialogAction can route the chosen
    // item.
    if (AppEnvironment.isMainApp()) {
      getView().startActivity(ServiceLocator.get(IntentFactory.class).openTitledUrl(getView().getString(R.string.core_customer_service), AppConstants.WebUrls.WIN007_CUSTOMER_SERVICES));
    } else {
      DialogFragment dialog = ActionSheetBuilder.create(DirectionType.Bottom, null, CustomerServiceType.getCategoriesForNotLogin(), null).create();
      getView().showDialog(dialog, customerServiceTag);
    }
  }

  private void openHelpAndFeedback(View v) {
    getView().startActivity(ServiceLocator.get(IntentFactory.class).openHelpAndFeedback(0));
  }
  private void openMineTab(View v) {
    getView().startActivity(ServiceLocator.get(IntentFactory.class).openUpdatePage());
  }
  private void openAbout(View v) {
    getView().startActivity(ServiceLocator.get(IntentFactory.class).openAbout());
  }
  private void openDiamondRecords(View v) {
    getView().startActivity(ServiceLocator.get(IntentFactory.class).openDiamondRecords());
  }

  private void openShare(View v) {
    // The main app shows a share sheet built from ShareHelper's share info; other flavors open the
    // prize-share page instead.
    if (AppEnvironment.isMainApp()) {
      DialogFragment dialog = ShareDialogBuilder.create(DirectionType.Bottom, getView().getString(R.string.core_share),
              ShareHelper.createShareInfo()).build();
      getView().showDialog(dialog, shareTag);
    } else {
      // Guards the null chain and an empty URL; without config nothing happens, which matches
      // shareEnabled being false for non-main apps in that case.
      if (BaseDataManager.getInstance().getData() == null || BaseDataManager.getInstance().getData().getAppConfig() == null
              || TextUtils.isEmpty(BaseDataManager.getInstance().getData().getAppConfig().getShareforGiftUrl())) {
        return;
      }
      getView().startActivity(ServiceLocator.get(IntentFactory.class).openPrizeShare("有奖分享", BaseDataManager.getInstance().getData().getAppConfig().getShareforGiftUrl()));
    }
  }

  private void openAboutFromFooter(View v) {
    getView().startActivity(ServiceLocator.get(IntentFactory.class).openAbout());
  }

  /**
   * A null user resets only name, bio and avatar, shows the login/register label and passes null
   * to bindProps; diamond, balance and message and reply counts keep whatever values they last
   * held.
   */
  private void bindUser(Action1<ArrayWrapper<PropInfo>> bindProps, UserInfo userInfo) {
    if (userInfo == null) {
      userName.setValue("登录/注册");
      bio.setValue("");
      avatar.setValue(null);
      bindProps.call(null);
    } else {
      avatar.setValue(userInfo.getAvatar());
      userName.setValue(userInfo.getUserName());
      bio.setValue(userInfo.getBio());
      // A null diamond count is shown as 0, so null gives " X 0" and 5 gives " X 5".
      diamondCount.setValue(String.format(" X %d", userInfo.getDiamond() == null ? 0 : userInfo.getDiamond()));
      balance.setValue(String.format(balanceFormat, userInfo.getBalance()));
      // A null count leaves the field null rather than "0"; a count of 3 becomes "3". The reply
      // count below follows the same rule.
      messageCount.setValue(userInfo.getHasNewMessageCount() == null ? null : String.valueOf(userInfo.getHasNewMessageCount()));
      replyCount.setValue(userInfo.getNewReplyCount() == null ? null : String.valueOf(userInfo.getNewReplyCount()));
      bindProps.call(userInfo.getPropTitle());
    }
  }

  /**
   * Factory the view uses; bindProps receives the user's prop list on each user change, or null
   * when logged out.
   */
  public static MemberMinePresenter create(PresenterView presenterView,
                                           Action1<ArrayWrapper<PropInfo>> bindProps) {
    return new MemberMinePresenter(presenterView, bindProps);
  }

  /**
   * Any event from the customer-service sheet is consumed with true, even one that is not an
   * ActionSheetResult, but only an ActionSheetResult dismisses the sheet and acts on the chosen
   * key. Dialogs with other tags return false so the caller can handle them.
   */
  public boolean onDialogAction(DialogFragment dialogFragment, BaseDialogFragment.Event event) {
    if (customerServiceTag.equals(dialogFragment.getTag())) {
      if (ActionSheetResult.class.isInstance(event)) {
        ActionSheetResult result = (ActionSheetResult) event;
        dialogFragment.dismiss();
        if (CustomerServiceType.HotLine.equals(result.getItem().getKey())) {
          // Null-safe read of the hotline number; with no loaded data or no hotline the number is
          // null, TextUtils.isEmpty treats it as empty, and no call is placed.
          String number = BaseDataManager.getInstance().getData() == null || BaseDataManager.getInstance().getData().getHotline() == null
                  ? null : BaseDataManager.getInstance().getData().getHotline().getPhoneNumber();
          if (!TextUtils.isEmpty(number)) {
            SystemUtil.phoneCall(getView().getHostActivity(), number);
          }
        } else if (CustomerServiceType.Online.equals(result.getItem().getKey())) {
          // Same null-safe pattern for the online service URL; a missing or empty URL means the
          // sheet closes without opening anything.
          String url = BaseDataManager.getInstance().getData() == null || BaseDataManager.getInstance().getData().getAppConfig() == null
                  ? null : BaseDataManager.getInstance().getData().getAppConfig().getOnlineCustomerServiceUrl();
          if (!TextUtils.isEmpty(url)) {
            getView().startActivity(WebFragment.createIntentWithOptions(null, url, true,true,false));
          }
        } else if (CustomerServiceType.Suggestion.equals(result.getItem().getKey())) {
          // The suggestion item opens the same help-and-feedback page, with the same argument, as
          // helpAndFeedbackClick.
          getView().startActivity(ServiceLocator.get(IntentFactory.class).openHelpAndFeedback(0));
        }
      }
      return true;
    }

    return false;
  }

  /**
   * Login success is judged from UserLoginManager's state, not from resultCode. A matching request
   * code is consumed with true whether or not the user logged in; other codes return false for the
   * caller to handle.
   */
  public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    if (MemberMinePresenter.requestCode == requestCode) {
      if (UserLoginManager.getInstance().isLoggedIn()) {
        getView().startPage(R.string.member_user_center, UserCenterMenuFragment.class);
      }
      return true;  // 只处理登录返回
    }
    return false;
  }

}
