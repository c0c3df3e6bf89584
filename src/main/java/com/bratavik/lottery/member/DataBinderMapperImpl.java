/*
 * Maps layout resource ids and tag strings to the data-binding classes of the member module.
 * getDataBinder turns a resource id into a local constant through LAYOUT_IDS, checks that the root
 * view's tag equals the expected "layout/<name>_0" string and constructs the matching binding.
 * getLayoutId does the reverse lookup, from tag to resource id, through LayoutIdMap. Three places
 * must stay in step: every layout in LAYOUT_IDS needs a case in the switch and the same tag string
 * in LayoutIdMap. collectDependencies names two further mappers, from the base adapters library
 * and the core module.
 */
package com.bratavik.lottery.member;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.member.binding.ArticleItemBindingImpl;
import com.bratavik.lottery.member.binding.AuthorListItemBindingImpl;
import com.bratavik.lottery.member.binding.ColumnistHomePageDataBinding;
import com.bratavik.lottery.member.binding.FeedbackFragmentBindingImpl;
import com.bratavik.lottery.member.binding.ArticleMainBinding2;
import com.bratavik.lottery.member.binding.CashMainBindingImpl;
import com.bratavik.lottery.member.binding.UserPayPasswordBinding;
import com.bratavik.lottery.member.binding.DiamondMainBindingImpl;
import com.bratavik.lottery.member.binding.DrawingBindingImpl;
import com.bratavik.lottery.member.binding.FeedbackBindingImpl2;
import com.bratavik.lottery.member.binding.FeedbackBindingImpl;
import com.bratavik.lottery.member.binding.HelpAndFeedbackBindingImpl;
import com.bratavik.lottery.member.binding.LoginPasswordBindingImpl;
import com.bratavik.lottery.member.binding.MessageItemBinding;
import com.bratavik.lottery.member.binding.MineFilesBindingImpl;
import com.bratavik.lottery.member.binding.MemberInfoBinding;
import com.bratavik.lottery.member.binding.PayPasswordMainBindingImpl;
import com.bratavik.lottery.member.binding.MemberRegisterFragmentBindingImpl;
import com.bratavik.lottery.member.binding.ResetPasswordBindingImpl;
import com.bratavik.lottery.member.binding.MemberRetrievePasswordFragmentBindingImpl;
import com.bratavik.lottery.member.binding.MemberRetrieveSuccessFragmentBindingImpl;
import com.bratavik.lottery.member.binding.RetrieveUsernameBindingImpl;
import com.bratavik.lottery.member.binding.UserDrawbackHistoryItemBindingImpl;
import com.bratavik.lottery.member.binding.SecurityCenterDetailBinding;
import com.bratavik.lottery.member.binding.MemberUserInfoBinding;
import com.bratavik.lottery.member.binding.IdCardDetailBinding;
import com.bratavik.lottery.member.binding.MemberWalletBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every table is static and filled in a static initializer, so lookups
 * afterwards only read.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 29 and must stay distinct and above 0: SparseIntArray.get returns 0
   * for a missing key, and getDataBinder treats any value above 0 as a known layout.
   */
  private static final int LAYOUT_ID_INFORMATION_ARTICLE_LIST_ITEM = 1;

  private static final int LAYOUT_ID_INFORMATION_AUTHOR_LIST_ITEM = 2;

  private static final int LAYOUT_ID_INFORMATION_COLUMNIST_HOME_PAGE = 3;

  private static final int LAYOUT_ID_INFORMATION_FEEDBACK_FRAGMENT = 4;

  private static final int LAYOUT_ID_MEMBER_ARTICLE_ITEM = 5;

  private static final int LAYOUT_ID_MEMBER_ARTICLE_MAIN = 6;

  private static final int LAYOUT_ID_MEMBER_CASH_MAIN = 7;

  private static final int LAYOUT_ID_MEMBER_CHANGE_PAY_RANGE = 8;

  private static final int LAYOUT_ID_MEMBER_DIAMOND_MAIN = 9;

  private static final int LAYOUT_ID_MEMBER_DRAWING = 10;

  private static final int LAYOUT_ID_MEMBER_FEEDBACK = 11;

  private static final int LAYOUT_ID_MEMBER_FEEDBACK_ITEM = 12;

  private static final int LAYOUT_ID_MEMBER_HELP_AND_FEEDBACK = 13;

  private static final int LAYOUT_ID_MEMBER_LOGIN_PASSWORD = 14;

  private static final int LAYOUT_ID_MEMBER_MESSAGE_ITEM = 15;

  private static final int LAYOUT_ID_MEMBER_MINE_FILES = 16;

  private static final int LAYOUT_ID_MEMBER_MINE_MAIN = 17;

  private static final int LAYOUT_ID_MEMBER_PAY_PASSWORD_MAIN = 18;

  private static final int LAYOUT_ID_MEMBER_REGISTER_FRAGMENT = 19;

  private static final int LAYOUT_ID_MEMBER_RESET_PASSWORD = 20;

  private static final int LAYOUT_ID_MEMBER_RETRIEVE_PASSWORD_FRAGMENT = 21;

  private static final int LAYOUT_ID_MEMBER_RETRIEVE_SUCCESS_FRAGMENT = 22;

  private static final int LAYOUT_ID_MEMBER_RETRIEVE_USER_NAME_FRAGMENT = 23;

  private static final int LAYOUT_ID_MEMBER_SECURITY_CENTER = 24;

  private static final int LAYOUT_ID_MEMBER_USER_CENTER_MENU = 25;

  private static final int LAYOUT_ID_MEMBER_USER_DRAWBACK_HISTORY_ITEM = 26;

  private static final int LAYOUT_ID_MEMBER_USER_DRAWING_HISTORY_NOTE = 27;

  private static final int LAYOUT_ID_MEMBER_USER_IDCARD = 28;

  private static final int LAYOUT_ID_MEMBER_WALLET_MAIN = 29;

  /**
   * Keys are MemberResources.Layout resource ids and values are the local constants above; the
   * initial capacity of 29 matches the number of entries put below.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(29);

  static {
    // Each put links one layout resource to the local id that its switch case tests; if two
    // layouts shared a resource id, the later put would replace the earlier one.
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.information_article_list_item, LAYOUT_ID_INFORMATION_ARTICLE_LIST_ITEM);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.information_author_list_item, LAYOUT_ID_INFORMATION_AUTHOR_LIST_ITEM);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.information_columnist_home_page, LAYOUT_ID_INFORMATION_COLUMNIST_HOME_PAGE);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.information_feedback_fragment, LAYOUT_ID_INFORMATION_FEEDBACK_FRAGMENT);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_article_item, LAYOUT_ID_MEMBER_ARTICLE_ITEM);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_article_main, LAYOUT_ID_MEMBER_ARTICLE_MAIN);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_cash_main, LAYOUT_ID_MEMBER_CASH_MAIN);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_change_pay_range, LAYOUT_ID_MEMBER_CHANGE_PAY_RANGE);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_diamond_main, LAYOUT_ID_MEMBER_DIAMOND_MAIN);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_drawing, LAYOUT_ID_MEMBER_DRAWING);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_feedback, LAYOUT_ID_MEMBER_FEEDBACK);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_feedback_item, LAYOUT_ID_MEMBER_FEEDBACK_ITEM);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_help_and_feedback, LAYOUT_ID_MEMBER_HELP_AND_FEEDBACK);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_login_password, LAYOUT_ID_MEMBER_LOGIN_PASSWORD);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_message_item, LAYOUT_ID_MEMBER_MESSAGE_ITEM);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_mine_files, LAYOUT_ID_MEMBER_MINE_FILES);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_mine_main, LAYOUT_ID_MEMBER_MINE_MAIN);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_pay_password_main, LAYOUT_ID_MEMBER_PAY_PASSWORD_MAIN);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_register_fragment, LAYOUT_ID_MEMBER_REGISTER_FRAGMENT);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_reset_password, LAYOUT_ID_MEMBER_RESET_PASSWORD);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_retrieve_password_fragment, LAYOUT_ID_MEMBER_RETRIEVE_PASSWORD_FRAGMENT);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_retrieve_success_fragment, LAYOUT_ID_MEMBER_RETRIEVE_SUCCESS_FRAGMENT);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_retrieve_user_name_fragment, LAYOUT_ID_MEMBER_RETRIEVE_USER_NAME_FRAGMENT);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_security_center, LAYOUT_ID_MEMBER_SECURITY_CENTER);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_user_center_menu, LAYOUT_ID_MEMBER_USER_CENTER_MENU);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_user_drawback_history_item, LAYOUT_ID_MEMBER_USER_DRAWBACK_HISTORY_ITEM);
    // The drawing history item layout is stored under the constant ending in NOTE, and the switch
    // case for that constant checks the drawing history item tag.
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_user_drawing_history_item, LAYOUT_ID_MEMBER_USER_DRAWING_HISTORY_NOTE);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_user_idcard, LAYOUT_ID_MEMBER_USER_IDCARD);
    LAYOUT_IDS.put(com.bratavik.lottery.member.MemberResources.Layout.member_wallet_main, LAYOUT_ID_MEMBER_WALLET_MAIN);
  }

  /**
   * Worked path: a layoutId not registered above maps to 0, and the method returns null without
   * touching the view. A registered id on a view with no tag throws RuntimeException; a tag other
   * than that layout's exact "layout/<name>_0" string throws IllegalArgumentException naming the
   * layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // A result of 0 means the id is not registered in this mapper.
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read, and equals compares it with a String literal, so a tag
      // of any other type also fails the match.
      final Object tag = view.getTag();
      if(tag == null) {
        // Checked once before the switch, so every registered layout requires a tag on its root
        // view.
        throw new RuntimeException("view must have a tag");
      }
      // Each of the 29 local ids has a case, and every case either returns a new binding or
      // throws, so no registered layout falls through.
      switch(localizedLayoutId) {
        // Each case accepts only the tag variant ending in _0, so a root view tagged with any
        // other suffix is rejected.
        case  LAYOUT_ID_INFORMATION_ARTICLE_LIST_ITEM: {
          if("layout/information_article_list_item_0".equals(tag)) {
            return new ArticleItemBindingImpl(bindingComponent, view);
          }
          // The message names the expected layout and the tag actually found; for example, a
          // member_drawing root passed with the information_article_list_item id reports
          // "Received: layout/member_drawing_0".
          throw new IllegalArgumentException("The tag for information_article_list_item is invalid. Received: " + tag);
        }
        // The information_ layouts are registered in this member module's tables as well, resolved
        // through MemberResources like the member_ ones.
        case  LAYOUT_ID_INFORMATION_AUTHOR_LIST_ITEM: {
          if("layout/information_author_list_item_0".equals(tag)) {
            return new AuthorListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for information_author_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_INFORMATION_COLUMNIST_HOME_PAGE: {
          if("layout/information_columnist_home_page_0".equals(tag)) {
            return new ColumnistHomePageDataBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for information_columnist_home_page is invalid. Received: " + tag);
        }
        // FeedbackFragmentBindingImpl here is separate from the two member feedback classes built
        // further down.
        case  LAYOUT_ID_INFORMATION_FEEDBACK_FRAGMENT: {
          if("layout/information_feedback_fragment_0".equals(tag)) {
            return new FeedbackFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for information_feedback_fragment is invalid. Received: " + tag);
        }
        // member_article_item builds ArticleItemBinding2, a different class from the
        // ArticleItemBindingImpl built for information_article_list_item.
        case  LAYOUT_ID_MEMBER_ARTICLE_ITEM: {
          if("layout/member_article_item_0".equals(tag)) {
            return new com.bratavik.lottery.member.binding.ArticleItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_article_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_MEMBER_ARTICLE_MAIN: {
          if("layout/member_article_main_0".equals(tag)) {
            return new ArticleMainBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_article_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_MEMBER_CASH_MAIN: {
          if("layout/member_cash_main_0".equals(tag)) {
            return new CashMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_cash_main is invalid. Received: " + tag);
        }
        // Binding class names do not always follow layout names: member_change_pay_range builds
        // UserPayPasswordBinding, so search by layout name when changing a case.
        case  LAYOUT_ID_MEMBER_CHANGE_PAY_RANGE: {
          if("layout/member_change_pay_range_0".equals(tag)) {
            return new UserPayPasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_change_pay_range is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_MEMBER_DIAMOND_MAIN: {
          if("layout/member_diamond_main_0".equals(tag)) {
            return new DiamondMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_diamond_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_MEMBER_DRAWING: {
          if("layout/member_drawing_0".equals(tag)) {
            return new DrawingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_drawing is invalid. Received: " + tag);
        }
        // member_feedback builds FeedbackBindingImpl2 while member_feedback_item, next, builds
        // FeedbackBindingImpl; each class is constructed from its own layout's root view, so the
        // two cases must not be swapped.
        case  LAYOUT_ID_MEMBER_FEEDBACK: {
          if("layout/member_feedback_0".equals(tag)) {
            return new FeedbackBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_MEMBER_FEEDBACK_ITEM: {
          if("layout/member_feedback_item_0".equals(tag)) {
            return new FeedbackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_feedback_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_MEMBER_HELP_AND_FEEDBACK: {
          if("layout/member_help_and_feedback_0".equals(tag)) {
            return new HelpAndFeedbackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_help_and_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_MEMBER_LOGIN_PASSWORD: {
          if("layout/member_login_password_0".equals(tag)) {
            return new LoginPasswordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_login_password is invalid. Received: " + tag);
        }
        // member_message_item builds MessageItemBinding, one of the classes here without the Impl
        // suffix.
        case  LAYOUT_ID_MEMBER_MESSAGE_ITEM: {
          if("layout/member_message_item_0".equals(tag)) {
            return new MessageItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_message_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_MEMBER_MINE_FILES: {
          if("layout/member_mine_files_0".equals(tag)) {
            return new MineFilesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_mine_files is invalid. Received: " + tag);
        }
        // member_mine_main yields MemberInfoBinding, while member_user_center_menu further down
        // yields MemberUserInfoBinding; the names are close, but they are bound to different
        // layouts.
        case  LAYOUT_ID_MEMBER_MINE_MAIN: {
          if("layout/member_mine_main_0".equals(tag)) {
            return new MemberInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_mine_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_MEMBER_PAY_PASSWORD_MAIN: {
          if("layout/member_pay_password_main_0".equals(tag)) {
            return new PayPasswordMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_pay_password_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_MEMBER_REGISTER_FRAGMENT: {
          if("layout/member_register_fragment_0".equals(tag)) {
            return new MemberRegisterFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_register_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_MEMBER_RESET_PASSWORD: {
          if("layout/member_reset_password_0".equals(tag)) {
            return new ResetPasswordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_MEMBER_RETRIEVE_PASSWORD_FRAGMENT: {
          if("layout/member_retrieve_password_fragment_0".equals(tag)) {
            return new MemberRetrievePasswordFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_retrieve_password_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_MEMBER_RETRIEVE_SUCCESS_FRAGMENT: {
          if("layout/member_retrieve_success_fragment_0".equals(tag)) {
            return new MemberRetrieveSuccessFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_retrieve_success_fragment is invalid. Received: " + tag);
        }
        // The retrieve user name layout builds RetrieveUsernameBindingImpl, spelled with
        // "Username" as one word.
        case  LAYOUT_ID_MEMBER_RETRIEVE_USER_NAME_FRAGMENT: {
          if("layout/member_retrieve_user_name_fragment_0".equals(tag)) {
            return new RetrieveUsernameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_retrieve_user_name_fragment is invalid. Received: " + tag);
        }
        // member_security_center builds SecurityCenterDetailBinding, and member_user_idcard below
        // builds IdCardDetailBinding.
        case  LAYOUT_ID_MEMBER_SECURITY_CENTER: {
          if("layout/member_security_center_0".equals(tag)) {
            return new SecurityCenterDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_security_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_MEMBER_USER_CENTER_MENU: {
          if("layout/member_user_center_menu_0".equals(tag)) {
            return new MemberUserInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_user_center_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_MEMBER_USER_DRAWBACK_HISTORY_ITEM: {
          if("layout/member_user_drawback_history_item_0".equals(tag)) {
            return new UserDrawbackHistoryItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_user_drawback_history_item is invalid. Received: " + tag);
        }
        // Reached through the constant ending in NOTE, this case builds BankCardItemBinding for
        // the drawing history item layout.
        case  LAYOUT_ID_MEMBER_USER_DRAWING_HISTORY_NOTE: {
          if("layout/member_user_drawing_history_item_0".equals(tag)) {
            return new com.bratavik.lottery.member.binding.BankCardItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_user_drawing_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_MEMBER_USER_IDCARD: {
          if("layout/member_user_idcard_0".equals(tag)) {
            return new IdCardDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_user_idcard is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_MEMBER_WALLET_MAIN: {
          if("layout/member_wallet_main_0".equals(tag)) {
            return new MemberWalletBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for member_wallet_main is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from LAYOUT_IDS; null means this mapper has no binding
    // for the id.
    return null;
  }

  /**
   * Returns null for a null or empty array. For a registered layout id it checks only the first
   * view's tag and throws if that tag is null; no binding is built from several root views, so
   * every other path also returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // views[0] is the only element read; the rest of the array is not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from tag to layout resource id. Example: "layout/member_drawing_0" gives
   * MemberResources.Layout.member_drawing, while a null or unknown tag gives 0, which is never a
   * valid resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading LayoutIdMap here loads that holder class and runs its static initializer on first
    // use.
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name: 0 gives "_all", 1 gives "viewModel", and any other id
   * gives null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int id) {
    String tmpVal = VariableNameMap.variableNames.get(id);
    return tmpVal;
  }

  /**
   * Builds a fresh two-element list on every call, with new mapper instances: the base adapters
   * library mapper first, then the one from the core module.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * The tag strings here must equal those in the switch of getDataBinder, and each value must be a
   * resource id registered in LAYOUT_IDS, or getLayoutId and getDataBinder would disagree about a
   * layout.
   */
  private static class LayoutIdMap {
    /**
     * Capacity 29 matches the number of entries; the map is written only during class
     * initialization.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(29);
    static {
    	// The order of these puts does not affect lookups, because every key is a distinct tag
    	// string.
    	layoutIds.put("layout/information_article_list_item_0", com.bratavik.lottery.member.MemberResources.Layout.information_article_list_item);
    	layoutIds.put("layout/information_author_list_item_0", com.bratavik.lottery.member.MemberResources.Layout.information_author_list_item);
    	layoutIds.put("layout/information_columnist_home_page_0", com.bratavik.lottery.member.MemberResources.Layout.information_columnist_home_page);
    	layoutIds.put("layout/information_feedback_fragment_0", com.bratavik.lottery.member.MemberResources.Layout.information_feedback_fragment);
    	layoutIds.put("layout/member_article_item_0", com.bratavik.lottery.member.MemberResources.Layout.member_article_item);
    	layoutIds.put("layout/member_article_main_0", com.bratavik.lottery.member.MemberResources.Layout.member_article_main);
    	layoutIds.put("layout/member_cash_main_0", com.bratavik.lottery.member.MemberResources.Layout.member_cash_main);
    	layoutIds.put("layout/member_change_pay_range_0", com.bratavik.lottery.member.MemberResources.Layout.member_change_pay_range);
    	layoutIds.put("layout/member_diamond_main_0", com.bratavik.lottery.member.MemberResources.Layout.member_diamond_main);
    	layoutIds.put("layout/member_drawing_0", com.bratavik.lottery.member.MemberResources.Layout.member_drawing);
    	layoutIds.put("layout/member_feedback_0", com.bratavik.lottery.member.MemberResources.Layout.member_feedback);
    	layoutIds.put("layout/member_feedback_item_0", com.bratavik.lottery.member.MemberResources.Layout.member_feedback_item);
    	layoutIds.put("layout/member_help_and_feedback_0", com.bratavik.lottery.member.MemberResources.Layout.member_help_and_feedback);
    	layoutIds.put("layout/member_login_password_0", com.bratavik.lottery.member.MemberResources.Layout.member_login_password);
    	layoutIds.put("layout/member_message_item_0", com.bratavik.lottery.member.MemberResources.Layout.member_message_item);
    	layoutIds.put("layout/member_mine_files_0", com.bratavik.lottery.member.MemberResources.Layout.member_mine_files);
    	layoutIds.put("layout/member_mine_main_0", com.bratavik.lottery.member.MemberResources.Layout.member_mine_main);
    	layoutIds.put("layout/member_pay_password_main_0", com.bratavik.lottery.member.MemberResources.Layout.member_pay_password_main);
    	layoutIds.put("layout/member_register_fragment_0", com.bratavik.lottery.member.MemberResources.Layout.member_register_fragment);
    	layoutIds.put("layout/member_reset_password_0", com.bratavik.lottery.member.MemberResources.Layout.member_reset_password);
    	layoutIds.put("layout/member_retrieve_password_fragment_0", com.bratavik.lottery.member.MemberResources.Layout.member_retrieve_password_fragment);
    	layoutIds.put("layout/member_retrieve_success_fragment_0", com.bratavik.lottery.member.MemberResources.Layout.member_retrieve_success_fragment);
    	layoutIds.put("layout/member_retrieve_user_name_fragment_0", com.bratavik.lottery.member.MemberResources.Layout.member_retrieve_user_name_fragment);
    	layoutIds.put("layout/member_security_center_0", com.bratavik.lottery.member.MemberResources.Layout.member_security_center);
    	layoutIds.put("layout/member_user_center_menu_0", com.bratavik.lottery.member.MemberResources.Layout.member_user_center_menu);
    	layoutIds.put("layout/member_user_drawback_history_item_0", com.bratavik.lottery.member.MemberResources.Layout.member_user_drawback_history_item);
    	layoutIds.put("layout/member_user_drawing_history_item_0", com.bratavik.lottery.member.MemberResources.Layout.member_user_drawing_history_item);
    	layoutIds.put("layout/member_user_idcard_0", com.bratavik.lottery.member.MemberResources.Layout.member_user_idcard);
    	layoutIds.put("layout/member_wallet_main_0", com.bratavik.lottery.member.MemberResources.Layout.member_wallet_main);
    }
  }

  /**
   * Loaded on the first convertBrIdToString call; the capacity of 3 only presizes the array and
   * neither limits nor fixes the number of entries.
   */
  private static class VariableNameMap {
    static final SparseArray<String> variableNames = new SparseArray<String>(3);
    static {
    	variableNames.put(0, "_all");
    	variableNames.put(1, "viewModel");
    }
  }
}
