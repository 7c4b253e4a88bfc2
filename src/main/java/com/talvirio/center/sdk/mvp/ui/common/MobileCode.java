package com.talvirio.center.sdk.mvp.ui.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.utils.ValidateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of 6 code boxes fed by one hidden input, built like NationaIdentificatEditText: the filter
 * keeps each accepted character in codes and returns "", so etCode itself stays empty and DEL is
 * handled by the key listener. onMobileCode() takes an SMS code (6 digits); onIdverifiedCode()
 * takes the last 6 characters of an ID number (digits, X allowed in the last box).
 */
public class MobileCode extends LinearLayout {

    private static final int CODE_LENGTH = 6;

    private final Context context;
    /**
     * Accepted characters, one per entry, in box order. It never holds more than 6.
     */
    public List<String> codes = new ArrayList<>();
    public EditText etCode;
    private final List<TextView> textViewList = new ArrayList<>();
    private boolean isIdverified = false;
    private OnInputListener onInputListener;

    public MobileCode(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initData();
    }

    private void initView() {
        LinearLayout.inflate(context, ResourcePluginUtils.getLayoutId(context, "xt_ui_view_mobile_code"), this);
        etCode = findViewById(getVid("xt_ui_mobile_code_input"));
        for (int i = 1; i <= CODE_LENGTH; i++) {
            textViewList.add((TextView) findViewById(getVid("xt_ui_mobile_code_box" + i)));
        }
    }

    private void initData() {
        etCode.setLongClickable(true);//允许长按
        etCode.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source == null) {
                    return null;
                }
                String sou = source.subSequence(start, end).toString();
                // Deletions and empty edits reach the filter with nothing to add.
                if (sou.length() == 0) {
                    return "";
                }
                if (sou.length() == 1) {
                    // One keystroke is appended when there is room and it is allowed at its place.
                    if (codes.size() >= CODE_LENGTH) {
                        return "";
                    }
                    String c = accept(sou, codes.size());
                    if (c == null) {
                        return "";
                    }
                    codes.add(c);
                } else if (sou.length() == CODE_LENGTH) {
                    // A paste of the full length replaces the whole entry, if every character fits.
                    List<String> pasted = new ArrayList<>();
                    for (int i = 0; i < sou.length(); i++) {
                        String c = accept(String.valueOf(sou.charAt(i)), i);
                        if (c == null) {
                            return "";
                        }
                        pasted.add(c);
                    }
                    codes.clear();
                    codes.addAll(pasted);
                } else {
                    return "";
                }
                onCodeChanged();
                return "";
            }
        }});

        // Because etCode is always empty, DEL removes the last stored character instead.
        etCode.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (codes.size() > 0) {
                        codes.remove(codes.size() - 1);
                        onCodeChanged();
                        return true;
                    }
                }
                return false;
            }
        });
        onMobileCode();
    }

    /**
     * Returns the character as stored (x becomes X), or null when it is not allowed at position.
     */
    private String accept(String c, int position) {
        if (ValidateUtils.isNumeric(c)) {
            return c;
        }
        if (isIdverified && position == CODE_LENGTH - 1
                && (TextUtils.equals(c, "x") || TextUtils.equals(c, "X"))) {
            return "X";
        }
        return null;
    }

    private void onCodeChanged() {
        int size = codes.size();
        // Box i shows entry i, and boxes past the end of codes are cleared.
        for (int i = 0; i < textViewList.size(); i++) {
            textViewList.get(i).setText(i < size ? codes.get(i) : "");
        }
        if (onInputListener != null) {
            onInputListener.onInput();
            if (size == CODE_LENGTH) {
                onInputListener.onSucess(getCode());
            }
        }
    }

    private String getCode() {
        StringBuilder sb = new StringBuilder();
        for (String s : codes) {
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * 短信验证码: 6 digits.
     */
    public void onMobileCode() {
        isIdverified = false;
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        clearCode();
    }

    /**
     * 身份证后六位: digits, with X allowed in the last box.
     */
    public void onIdverifiedCode() {
        isIdverified = true;
        etCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        clearCode();
    }

    private void clearCode() {
        codes.clear();
        for (TextView tv : textViewList) {
            tv.setText("");
        }
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    private int getVid(String id) {
        return ResourcePluginUtils.getId(context, id);
    }

    public interface OnInputListener {
        /**
         * All boxes are filled.
         */
        void onSucess(String code);

        /**
         * The entry changed.
         */
        void onInput();
    }
}
