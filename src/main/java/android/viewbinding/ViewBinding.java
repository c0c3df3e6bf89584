package android.viewbinding;

import android.view.View;

/**
 * A generated binding of a layout: its root view. (Part of the Android build tools, served
 * nowhere; the data-binding library 9.5.0 needs it.)
 */
public interface ViewBinding {

    View getRoot();
}
