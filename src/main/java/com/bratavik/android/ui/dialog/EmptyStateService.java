package com.bratavik.android.ui.dialog;

/**
 * What an empty list shows when its data carries no tips of its own.
 */
public interface EmptyStateService {

    int getEmptyType();

    CharSequence getEmptyText();
}
