/*
 * Debug screen for choosing the API base url: the default url and any debug urls are listed as
 * radio buttons, and an edit field with a set button takes a url typed by hand. Both inputs only
 * push a value into urlSubject. The subscriber refreshUrlViews writes that value through Secrecy,
 * then redraws the field and the radio buttons from what getApiUrl returns. The set button is
 * enabled only while the typed text differs from the subject's current value.
 */
package com.bratavik.lottery.core.views.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.StatefulObservable;
import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.AppResources.Id;
import com.bratavik.lottery.core.AppResources.Layout;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.models.DebugUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 地址选择页面
 */
public class DebugSetFragment extends BaseFragment {

    /**
     * Holds the last url chosen on this page; null stands for the default entry (see
     * applyRadioUrl).
     */
    private final StatefulObservable<String> urlSubject = StatefulObservable.createWithValue(Secrecy.getInstance().getApiUrl());

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Layout.core_debug_set, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 1.初始化传统UI
        LinearLayout urlsContainer = (LinearLayout) view.findViewById(Id.core_debug_set_urls_container);
        View setUrlButton = view.findViewById(Id.core_debug_set_set_url);
        EditText currentUrlEdit = (EditText) view.findViewById(Id.core_debug_set_current_url);

        // 2.把地址转化成RadioButton放置到正确的位置
        final ArrayList<DebugUrl> urls = new ArrayList<>();
        // The default entry always comes first, so the list is never empty even when no debug urls
        // are configured.
        urls.add(new DebugUrl("默认(按正常链接规则)", Secrecy.getInstance().getDefaultUrl()));
        final ArrayWrapper<DebugUrl> debugUrls = Secrecy.getInstance().getDebugUrls();
        if (!ArrayWrapper.isNullOrEmpty(debugUrls)) {
            urls.addAll(debugUrls.toList());
        }

        // Keyed by url string; if two entries share a url, the later button replaces the earlier
        // one in the map, and refreshUrlViews never checks the earlier one.
        final HashMap<String, RadioButton> urlButtonMappings = new HashMap<>();

        for (final DebugUrl url : urls) {
            RadioButton urlButton = new RadioButton(getActivity());
            // Name and url go on two lines; maxLines 2 with an end ellipsis trims a long url
            // instead of growing the row.
            urlButton.setText(String.format("%s \n %s", url.getName(), url.getUrl()));
            urlButton.setMaxLines(2);
            urlButton.setEllipsize(TextUtils.TruncateAt.END);
            // Each button captures its own entry, so a click hands that DebugUrl to applyRadioUrl.
            RxView.clicks(urlButton).compose(this.bindUntilDestroyView()).subscribe(v -> this.applyRadioUrl(url, v));

            urlButtonMappings.put(url.getUrl(), urlButton);

            // 6dp of top and bottom padding, converted to px for the current density.
            urlButton.setPadding(0, DensityUtil.dip2px(getContext(), 6), 0, DensityUtil.dip2px(getContext(), 6));
            urlsContainer.addView(urlButton);
        }

        // 3.订阅urlSubject任务变化并应用到各个控件上
        urlSubject.compose(this.<String>bindUntilDestroyView())
                .subscribe((String url) -> refreshUrlViews(currentUrlEdit, urlButtonMappings, url));

        // Typed text is compared with the subject value, where null counts as the default url, and
        // the negated result drives the set button's enabled state: equal text disables it.
        BooleanObservable.ofEqual(RxTextView.textChanges(currentUrlEdit).compose(this.<CharSequence>bindUntilDestroyView()).map(CharSequence::toString), urlSubject.compose(this.<String>bindUntilDestroyView()).map(DebugSetFragment::defaultIfNull)).not().subscribe(RxView.enabled(setUrlButton));
        // Pushes the raw text, an empty string included.
        RxView.clicks(setUrlButton).compose(this.<Void>bindUntilDestroyView()).subscribe(v -> this.applyTypedUrl(currentUrlEdit, v));
    }

    private void applyRadioUrl(DebugUrl url, Void v) {
        String targetUrl = url.getUrl();
        // Choosing the default entry pushes null instead of its url string; defaultIfNull maps it
        // back only for the button comparison.
        if (TextUtils.equals(targetUrl, Secrecy.getInstance().getDefaultUrl())) {
            targetUrl = null;
        }

        urlSubject.set(targetUrl);
    }

    private void applyTypedUrl(EditText currentUrlEdit, Void v) {
        String url = currentUrlEdit.getText().toString();
        urlSubject.set(url);
    }

    /**
     * Writes the url to Secrecy first, unless Secrecy already resolves to it (as the seed does, so
     * opening the page pins nothing), then reads getApiUrl back. The views show the url Secrecy
     * resolves, not the raw value (null included). Only the button whose key equals that url is
     * checked, so a typed url missing from the list unchecks every button.
     */
    private static void refreshUrlViews(EditText currentUrlEdit, HashMap<String, RadioButton> urlButtonMappings, String url) {
        if (!TextUtils.equals(url, Secrecy.getInstance().getApiUrl())) {
            Secrecy.getInstance().setDebugUrl(url);
        }
        String newUrl = Secrecy.getInstance().getApiUrl();

        currentUrlEdit.setText(newUrl);
        // setText(null) shows empty text, so a null or empty url puts the cursor at 0; otherwise
        // the cursor goes to the end of the url.
        int length = TextUtils.isEmpty(newUrl) ? 0 : newUrl.length();
        currentUrlEdit.setSelection(length);

        // Setting every entry here is what keeps these buttons exclusive, since they sit in a
        // plain LinearLayout rather than a RadioGroup.
        for (Map.Entry<String, RadioButton> entry : urlButtonMappings.entrySet()) {
            entry.getValue().setChecked(TextUtils.equals(entry.getKey(), newUrl));
        }
    }

    /**
     * Example: a null value with field text equal to getDefaultUrl() compares equal, so the set
     * button stays disabled.
     */
    private static String defaultIfNull(String url) {
        return url == null ? Secrecy.getInstance().getDefaultUrl() : url;
    }
}
