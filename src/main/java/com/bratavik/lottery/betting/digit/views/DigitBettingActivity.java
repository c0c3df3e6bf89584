/*
 * Abstract host screen for digit lottery betting: a subclass supplies the betting fragment through
 * createBettingFragment and this class runs the header around it. onCreate resolves the lottery
 * type from the intent and finishes with a message when the type is unknown or no fragment is
 * returned. An event subject carries CategoryChangedEvent in, which updates the title and stored
 * category, and sends a ConfirmViewEvent out on title clicks when the lottery has play types. A
 * more button opens a popup menu leading to play help, results or a chart page.
 */
package com.bratavik.lottery.betting.digit.views;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.defines.DigitMenuType;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.views.BettingCategoryFragment;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.PopupMenus;
import com.bratavik.lottery.core.views.BaseActivity;
import com.bratavik.lottery.results.views.ResultsActivity;

import java.util.Locale;

import rx.subjects.PublishSubject;

public abstract class DigitBettingActivity extends BaseActivity {

    /**
     * Key for the lottery type id, both in the launching intent and in saved state; categoryKey
     * plays the same role for the category id.
     */
    protected static String lotteryTypeKey = "KEY_LOTTERY_TYPE";

    protected static String categoryKey = "KEY_BETTING_CATEGORY";

    /**
     * Null only when the intent id matched no lottery, in which case onCreate finishes at once.
     */
    private LotteryType lotteryType;

    /**
     * Null until the first CategoryChangedEvent, so onSaveInstanceState writes a category id only
     * after one has arrived.
     */
    private IDigitBettingCategory category;

    /**
     * Kept so onMenuItemSelected can dismiss the popup that showMenu last opened.
     */
    private PopupWindow menuPopup;

    /**
     * categoryId is null when the intent has no category extra; a null return is treated by
     * onCreate as an unsupported lottery.
     */
    protected abstract BettingCategoryFragment createBettingFragment(LotteryType lotteryType, Integer categoryId);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (lotteryType != null) {
            outState.putInt(lotteryTypeKey, lotteryType.getId());
        }
        if (category != null) {
            outState.putInt(categoryKey, category.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.betting_digit_activity_main_digit_betting);

        // With the extra missing, -1 is looked up; an id with no lottery type gives null and the
        // early finish below.
        this.lotteryType = LotteryType.getLotteryType(getIntent().getIntExtra(lotteryTypeKey, -1));

        if (this.lotteryType == null) {
            showMessage(R.string.betting_error_lottery_betting_not_found);
            finish();
            return;
        }

        Integer categoryId = null;

        // Checking hasExtra first leaves categoryId null rather than -1 when no category was
        // passed.
        if (getIntent().hasExtra(categoryKey)) {
            categoryId = getIntent().getIntExtra(categoryKey, -1);
        }

        final PublishSubject<BusEvent> subject = getEventSubject();

        final View backButton = findViewById(R.id.core_header_button_left);

        final TextView titleTextView = (TextView) findViewById(R.id.bratavik_ui_page_header_title);

        final View moreButton = findViewById(R.id.digit_betting_menu);

        // Without play types the title never gets a click handler, so its compound drawables are
        // cleared.
        if (lotteryType.getPlayTypes() == null) {
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // These subscriptions are composed with bindToLifecycle and are not kept in a field, so
        // onDestroy has nothing to unsubscribe here.
        subject.ofType(DigitBettingFragment2.CategoryChangedEvent.class)
                .compose(bindToLifecycle())
                .subscribe(categoryChangedEvent -> updateTitle(titleTextView, categoryChangedEvent));

        com.jakewharton.rxbinding.view.RxView.clicks(backButton)
                .compose(bindToLifecycle())
                .subscribe(aVoid -> finishActivity(aVoid));

        moreButton.setOnClickListener(view -> showMenu(view));

        if (this.lotteryType.getPlayTypes() != null) {

            com.jakewharton.rxbinding.view.RxView.clicks(titleTextView)
                    .compose(bindToLifecycle())
                    .subscribe(aVoid -> emitTitleClick(subject, titleTextView, aVoid));
        }

        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // made only on first creation.
        if (savedInstanceState == null) {

            BettingCategoryFragment bettingCategoryFragment = createBettingFragment(this.lotteryType, categoryId);

            if (bettingCategoryFragment == null) {
                showMessage(R.string.betting_error_lottery_betting_not_found);
                finish();
                return;
            }

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.digit_betting_container, bettingCategoryFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void updateTitle(TextView titleTextView, DigitBettingFragment2.CategoryChangedEvent event) {
        this.category = event.getCategory();
        // Example: short name "X" and category "Y" give "X-Y"; a lottery without play types shows
        // only its short name.
        titleTextView.setText(this.lotteryType.getPlayTypes() == null
                ? this.lotteryType.getShortName()
                : String.format("%s-%s", this.lotteryType.getShortName(), category.getName()));
    }

    private void finishActivity(Void aVoid) {
        finish();
    }

    private void showMenu(View menuButton) {

        // Each click builds a fresh PopupWindow and overwrites menuPopup.
        int menuWidth = getResources().getDimensionPixelSize(R.dimen.core_drop_down_width);

        // height -2 is WRAP_CONTENT; the popup is focusable
        this.menuPopup = new PopupWindow(PopupMenus.createMenuPopup(this, DigitMenuType.getMenuItems(), item -> onMenuItemSelected(item)),
                menuWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        this.menuPopup.setTouchable(true);
        this.menuPopup.setOutsideTouchable(true);
        // On older platform versions outside touches dismiss a PopupWindow only when it has a
        // background, hence the empty BitmapDrawable.
        this.menuPopup.setBackgroundDrawable(new BitmapDrawable());

        this.menuPopup.showAsDropDown(menuButton);
    }

    private void onMenuItemSelected(KeyValueInfo item) {
        if (this.menuPopup != null && this.menuPopup.isShowing()) {
            this.menuPopup.dismiss();
        }
        // The cast assumes every menu item key is a DigitMenuType.
        DigitMenuType menuType = (DigitMenuType) item.getKey();
        switch (menuType) {
            case PlayHelp:
                startActivity(ServiceLocator.getService(IntentFactory.class).openPlayHelp(this.lotteryType));
                break;
            case Results:
                startActivity(ResultsActivity.createIntent(this.lotteryType.getId(), null));
                break;
            case Chart:
                // With type-id charts enabled and a type id present, it goes into a query, e.g.
                // type id 5 gives "?typeId=5"; otherwise the lottery id goes into a fragment, e.g.
                // id 12 gives "#t12". Locale.US keeps the digits ASCII on any device locale.
                if (AppEnvironment.isTypeIdChartEnabled() && lotteryType.getTypeId() != null) {
                    startActivity(ServiceLocator.getService(IntentFactory.class).openTitledUrl(getString(R.string.betting_chart), AppConstants.WebUrls.CHART_LIST + String.format(Locale.US, "?typeId=%d", lotteryType.getTypeId())));
                } else {
                    startActivity(ServiceLocator.getService(IntentFactory.class).openTitledUrl(getString(R.string.betting_chart), AppConstants.WebUrls.CHART_LIST + String.format(Locale.US, "#t%d", lotteryType.getId())));
                }
                break;
        }
    }

    /**
     * Any subscriber to the subject for ConfirmViewEvent receives the title view that was clicked.
     */
    private static void emitTitleClick(PublishSubject subject, TextView titleTextView, Void aVoid) {
        subject.onNext(BettingCategoryFragment.ConfirmViewEvent.create(titleTextView));
    }
}
