/*
 * Supplies a dialog base that the builder in this file creates. DialogBuilder collects a message
 * and a list of ButtonItem. create() instantiates the subclass reflectively and stores those
 * values in its arguments under KEY_TITLE and KEY_BUTTONS, where subclasses read them back. At
 * runtime, each cancel and dismiss is reported as an Event through postEvent to an EventListener
 * found from the target fragment or the activity. A static flag, shared by every instance of every
 * subclass, lets only one such dialog show at a time: show() sets it and onDismiss clears it.
 */
package com.bratavik.android.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.DrawableRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.CoreConfig;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.UiResources;
import com.bratavik.android.ui.views.BaseActivity;

import java.util.ArrayList;

import rx.subjects.PublishSubject;

public class BaseDialogFragment extends DialogFragment {

    protected static final int NONE = 0;

    /**
     * Evaluates to -1, one below NONE.
     */
    protected static final int INVALID_ID = NONE - 1;

    /**
     * Integer.MIN_VALUE and Integer.MAX_VALUE are reserved for cancel and OK. Callers choosing
     * their own button IDs must avoid both values, because CustomDialogFragment dismisses on the
     * cancel ID whatever dismissOnClick says.
     */
    public static final int CANCEL_BUTTON_ID = Integer.MIN_VALUE;

    public static final int OK_BUTTON_ID = Integer.MAX_VALUE;

    /**
     * Prefixing with the class's simple name gives keys such as "BaseDialogFragment_TITLE".
     */
    private static final String KEY_PREFIX = BaseDialogFragment.class.getSimpleName() + '_';

    protected static final String KEY_TITLE = KEY_PREFIX + "TITLE";

    protected static final String KEY_BUTTONS = KEY_PREFIX + "BUTTONS";

    /**
     * Static, so it is shared across all instances and subclasses in the process; while it is
     * true, show() does nothing for every dialog of this family.
     */
    private static boolean sShowing = false;

    /**
     * Subclasses return false to get the plain dialog from DialogFragment instead of
     * TouchAwareDialog.
     */
    protected boolean useCustomDialog(){
        return true;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog ;
        if(useCustomDialog()){
            dialog = new TouchAwareDialog(getActivity(),getTheme());
        }else {
            dialog = super.onCreateDialog(savedInstanceState);
        }
        // Whichever dialog was created, touching outside it cancels it, which leads to onCancel
        // and a CancelEvent.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Returns null when the host is not a BaseActivity, including when the fragment is detached,
     * because getActivity() is then null and isInstance(null) is false.
     */
    public final PublishSubject<BusEvent> getLifecycleSubject(){
        FragmentActivity activity = getActivity();
        return BaseActivity.class.isInstance(activity) ? ((BaseActivity) activity).getEventSubject() : null;
    }

    /**
     * Skips the toast while detached, since there is no activity to use as context.
     */
    protected void showToast(int msgId) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, msgId, Toast.LENGTH_SHORT).show();
    }

    protected void showToastText(CharSequence text) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Posted after the framework has processed the cancel.
        postEvent(CancelEvent.INSTANCE);
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // A second call while any dialog of this class is up is dropped without error, even with a
        // different manager or tag.
        if(sShowing){
            return ;
        }
        sShowing = true;
        try {
            super.show(manager, tag);
        } catch (RuntimeException e) {
            sShowing = false;
            throw e;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag is reset before the event is posted, so a listener can show another dialog from
        // inside onEvent.
        sShowing = false;
        postEvent(DismissEvent.INSTANCE);
    }

    protected final void postEvent(Event event) {
        if (event == null) {
            throw new IllegalArgumentException("`event` must not be null.");
        }
        // TypeUtil looks for the listener on the target fragment and on the host activity; when
        // neither provides one, the event is dropped.
        EventListener listener = TypeUtil.getInstance(EventListener.class, getTargetFragment(), getActivity());
        if (listener == null) {
            return;
        }
        listener.onEvent(this, event);
    }

    public interface EventListener {
        void onEvent(DialogFragment dialog, Event event);
    }

    public interface Event {
    }

    /**
     * Singleton events carry no data, so listeners can compare against INSTANCE or check the type.
     */
    public static final class CancelEvent implements Event {
        public static final CancelEvent INSTANCE = new CancelEvent();

        private CancelEvent() {
        }
    }

    public static final class DismissEvent implements Event {
        public static final DismissEvent INSTANCE = new DismissEvent();

        private DismissEvent() {
        }
    }

    /**
     * The constructor is protected, so only this package and subclasses create click events;
     * CustomDialogFragment posts one for each click.
     */
    public static class ButtonClickedEvent implements Event {

        private final int buttonId;

        private final String buttonText;

        protected ButtonClickedEvent(int buttonId, String buttonText) {
            this.buttonId = buttonId;
            this.buttonText = buttonText;
        }

        public int getButtonId() {
            return buttonId;
        }

        public String getButtonText() {
            return buttonText;
        }
    }

    /**
     * Parcelable, so the button list can travel in the arguments Bundle and survive fragment
     * re-creation.
     */
    public static final class ButtonItem implements Parcelable {

        private final int id;

        private final String text;

        private final boolean dismissOnClick;

        private final int style;

        @DrawableRes
        private final int color;

        public ButtonItem(int id, String text, boolean dismissOnClick, int style, @DrawableRes int color) {
            this.id = id;
            this.text = text;
            this.dismissOnClick = dismissOnClick;
            this.style = style;
            this.color = color;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public boolean isDismissOnClick() {
            return dismissOnClick;
        }

        public int getStyle() {
            return style;
        }

        @DrawableRes
        public int getColor() {
            return color;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing one order
         * without the other corrupts every later field. The boolean travels as an int, 1 for true
         * and 0 for false.
         */
        private ButtonItem(Parcel in) {
            id = in.readInt();
            text = in.readString();
            dismissOnClick = in.readInt() != 0;
            style = in.readInt();
            color = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(text);
            dest.writeInt(dismissOnClick ? 1 : 0);
            dest.writeInt(style);
            dest.writeInt(color);
        }

        public static final Creator<ButtonItem> CREATOR = new Creator<ButtonItem>() {
            public ButtonItem createFromParcel(Parcel in) {
                return new ButtonItem(in);
            }

            public ButtonItem[] newArray(int size) {
                return new ButtonItem[size];
            }
        };
    }

    /**
     * T is the concrete builder type returned by self(), so chained setters keep the subclass
     * type; E is the dialog class that create() instantiates.
     */
    public static abstract class DialogBuilder<T extends DialogBuilder, E extends BaseDialogFragment> {

        private CharSequence message;

        private ArrayList<ButtonItem> buttons = new ArrayList<>(2);

        protected DialogBuilder() {
        }

        public T setMessage(CharSequence message) {
            this.message = message;
            return self();
        }

        public T addCancelButton() {
            return addCancelButtonWithText(CoreConfig.getContext().getString(UiResources.Strings.bratavik_ui_cancel));
        }

        public T addCancelButtonWithText(String text) {
            return addButton(CANCEL_BUTTON_ID, text);
        }

        public T addOkButton() {
            return addOkButtonWithText(CoreConfig.getContext().getString(UiResources.Strings.bratavik_ui_ok));
        }

        public T addOkButtonWithText(String text) {
            return addButton(OK_BUTTON_ID, text);
        }

        /**
         * Each shorter overload fills in a default and passes down to addButtonFull. For example,
         * addButton(7, "Retry") becomes id 7, not dismissing, style 0 and color -1. Style 0 equals
         * NONE, so CustomDialogFragment uses the themed text color.
         */
        public T addButton(int id, String text) {
            return addButtonWithDismiss(id, text, false);
        }

        public T addButtonWithDismiss(int id, String text, boolean dismissOnClick) {
            return addButtonWithStyle(id, text, dismissOnClick, 0);
        }

        public T addButtonWithStyle(int id, String text, boolean dismissOnClick, int style) {
            return addButtonFull(id, text, dismissOnClick, style, -1);
        }

        public T addButtonFull(int id, String text, boolean dismissOnClick, int style, @DrawableRes int color) {
            buttons.add(new ButtonItem(id, text, dismissOnClick, style, color));
            return self();
        }

        protected abstract T self();

        protected abstract Class<E> getDialogClass();

        /**
         * The dialog class needs a public no-argument constructor; any reflection failure is
         * rethrown wrapped in a RuntimeException.
         */
        public final DialogFragment create() {
            Class<E> clazz = getDialogClass();
            assert clazz != null;
            DialogFragment dialog;
            try {
                dialog = clazz.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            Bundle args = new Bundle();
            putArguments(args);
            // The fragment receives a copy of the filled bundle, not the bundle that was passed to
            // putArguments.
            dialog.setArguments(new Bundle(args));
            return dialog;
        }

        /**
         * Subclasses override this to add their own keys and call it to keep the title and
         * buttons. An empty message or an empty button list leaves its key out, so readers get
         * null for it.
         */
        protected void putArguments(Bundle args) {
            if (!TextUtils.isEmpty(message)) {
                args.putCharSequence(KEY_TITLE, message);
            }
            if (!buttons.isEmpty()) {
                args.putParcelableArrayList(KEY_BUTTONS, buttons);
            }
        }
    }
}
