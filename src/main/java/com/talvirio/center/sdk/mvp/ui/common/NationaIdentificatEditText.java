/*
 * Shows an ID-style number as 18 separate boxes fed from a hidden EditText. An InputFilter checks
 * each typed or pasted chunk, stores the accepted characters in list, and always rejects the edit
 * itself, so the EditText stays empty. showCode copies list into the TextViews of textViewList by
 * position, a DEL key handler removes the last character, and getNationalCode joins list back into
 * one string. initView must run before initData because initData attaches the filter and key
 * listener to etCode, which initView looks up.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputFilter;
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
import com.talvirio.common.utils.XHHDLogger;

import java.util.ArrayList;
import java.util.List;

public class NationaIdentificatEditText extends LinearLayout {

    private final Context context;

    private TextView tvAreaCode01, tvAreaCode02, tvAreaCode03, tvAreaCode04, tvAreaCode05, tvAreaCode06
            , tvBirth01, tvBirth02, tvBirth03, tvBirth04, tvBirth05, tvBirth06, tvBirth07, tvBirth08
            , tvOnly01, tvOnly02, tvOnly03, tvOnly04;

    /**
     * Accepted characters, one per entry, in entry order. It holds at most 18 entries and is the
     * only record of the value, since the EditText never keeps any text.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Display boxes in position order: six area views, eight birth views, then four only views.
     * Entry i of list is shown in box i.
     */
    private List<TextView> textViewList = new ArrayList<>();
    public EditText etCode;

    public NationaIdentificatEditText(Context context) {
        super(context);
        this.context = context;
        initView();
        initData();
    }

    public NationaIdentificatEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initData();
    }

    private void initData() {
        etCode.setLongClickable(true);//允许长按
        // Every path that reaches showCode ends by returning "", so the filter decides what enters
        // list and never what enters the EditText. A null source returns null, which leaves the
        // edit unchanged.
        etCode.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source == null) {
                    return null;
                }

                String sou = source.toString();
                XHHDLogger.getInstance().d("身份证号 source: " + sou);

                // A single keystroke may be a digit or X only at index 17, the 18th position;
                // every other position must be a digit, and input past 18 characters is dropped.
                // For example, with 17 characters stored, typing x stores X and typing a stores
                // nothing.
                if (sou.length() == 1) {

                    int sise = list.size();

                    if (sise >= 18) {

                        return "";
                    }

                    if (sise == 17) {
                        //最后一位是 X/x
                        if (!TextUtils.equals(sou, "x") && !TextUtils.equals(sou, "X") &&
                                !ValidateUtils.isNumeric(sou)) {
                            return "";
                        } else {
                            if (TextUtils.equals(sou, "x")) {
                                sou = "X";
                            }
                        }
                    } else {
                        //其他位数，必须是数字
                        if (!ValidateUtils.isNumeric(sou)) {
                            return "";
                        }
                    }

                    list.add(sou);

                } else if (sou.length() == 18 || sou.length() == 15) {

                    list.clear();

                    // Digits are copied until the first non-digit, which ends the copy. Only the
                    // final position may be X (lowercase is raised), and a non-digit there is
                    // skipped. For example, pasting 12345a789012345678 keeps only 12345.
                    for (int i = 0; i < sou.length(); i++) {

                        String s0 = String.valueOf(sou.charAt(i));

                        if (i == sou.length() - 1) {

                            if (!TextUtils.equals(s0, "x") && !TextUtils.equals(s0, "X") &&
                                    !ValidateUtils.isNumeric(s0)) {
                                continue;
                            } else {
                                if (TextUtils.equals(s0, "x")) {
                                    s0 = "X";
                                }
                            }

                        } else {

                            if (!ValidateUtils.isNumeric(s0)) {
                                break;
                            }
                        }

                        list.add(s0);
                    }

                } else {
                    //非1、15、18位无效
                    return "";
                }

                // The boxes are redrawn before returning "", so the chunk never reaches the
                // EditText; the visible value lives only in list.
                showCode();

                return "";
            }
        }});

        etCode.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Backspace on key-down removes the last stored character and consumes the event.
                // With nothing stored it returns false, so default handling runs.
                if (keyCode == KeyEvent.KEYCODE_DEL
                        && event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (list.size() > 0) {
                        list.remove(list.size() - 1);
                        showCode();
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });

    }

    private void closeCode() {
        for (TextView tv : textViewList) {
            tv.setText("");
        }
    }

    /**
     * Writes list entry i into box i and blanks every box past the stored length. For example,
     * with 3 entries, boxes 0 to 2 show them and boxes 3 to 17 are cleared; with 0 entries
     * closeCode clears them all.
     */
    private void showCode() {

        int size = list.size();

        if (size == 0) {

            closeCode();

        } else {

            for (int i = 0; i < textViewList.size(); i++) {

                textViewList.get(i).setText(i <= size - 1 ? list.get(i) : "");
            }
        }
    }

    /**
     * Concatenates the stored characters. The result is an empty string when nothing is stored,
     * and a partial value when fewer than 18 were entered.
     */
    public String getNationalCode(){
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s);
        }
        return sb.toString();
    }

    private void initView() {

        // The layout and view ids are resolved by name at runtime through ResourcePluginUtils, not
        // through generated R constants.
        LinearLayout.inflate(context, ResourcePluginUtils.getLayoutId(context, "xt_love_view_nationa_identificat"), this);

        etCode = findViewById(getVid("et_national_id_code"));

        tvAreaCode01 = findViewById(getVid("tv_national_area_code01"));
        tvAreaCode02 = findViewById(getVid("tv_national_area_code02"));
        tvAreaCode03 = findViewById(getVid("tv_national_area_code03"));
        tvAreaCode04 = findViewById(getVid("tv_national_area_code04"));
        tvAreaCode05 = findViewById(getVid("tv_national_area_code05"));
        tvAreaCode06 = findViewById(getVid("tv_national_area_code06"));
        tvBirth01 = findViewById(getVid("tv_national_birth01"));
        tvBirth02 = findViewById(getVid("tv_national_birth02"));
        tvBirth03 = findViewById(getVid("tv_national_birth03"));
        tvBirth04 = findViewById(getVid("tv_national_birth04"));
        tvBirth05 = findViewById(getVid("tv_national_birth05"));
        tvBirth06 = findViewById(getVid("tv_national_birth06"));
        tvBirth07 = findViewById(getVid("tv_national_birth07"));
        tvBirth08 = findViewById(getVid("tv_national_birth08"));
        tvOnly01 = findViewById(getVid("tv_national_only01"));
        tvOnly02 = findViewById(getVid("tv_national_only02"));
        tvOnly03 = findViewById(getVid("tv_national_only03"));
        tvOnly04 = findViewById(getVid("tv_national_only04"));

        // The add order fixes which box shows which position, so reordering these lines reorders
        // the displayed digits.
        textViewList.add(tvAreaCode01);
        textViewList.add(tvAreaCode02);
        textViewList.add(tvAreaCode03);
        textViewList.add(tvAreaCode04);
        textViewList.add(tvAreaCode05);
        textViewList.add(tvAreaCode06);
        textViewList.add(tvBirth01);
        textViewList.add(tvBirth02);
        textViewList.add(tvBirth03);
        textViewList.add(tvBirth04);
        textViewList.add(tvBirth05);
        textViewList.add(tvBirth06);
        textViewList.add(tvBirth07);
        textViewList.add(tvBirth08);
        textViewList.add(tvOnly01);
        textViewList.add(tvOnly02);
        textViewList.add(tvOnly03);
        textViewList.add(tvOnly04);
    }

    private int getVid(String id) {
        return ResourcePluginUtils.getId(context, id);
    }

    private OnEditClickListener listener;

    /**
     * Replaces any click listener already on etCode; the callback uses the listener passed to this
     * call.
     */
    public void setEditClickListener(final OnEditClickListener listener) {
        this.listener = listener;
        etCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditClick();
                }
            }
        });
    }

    public interface OnEditClickListener {
        void onEditClick();
    }
}
