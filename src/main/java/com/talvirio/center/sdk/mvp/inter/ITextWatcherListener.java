package com.talvirio.center.sdk.mvp.inter;

import android.text.TextWatcher;

/**
 * Text-change callbacks of the account centre's input widgets (GlobalEditText.onTextWatcher). They
 * are exactly TextWatcher's three methods.
 */
public interface ITextWatcherListener extends TextWatcher {
}
