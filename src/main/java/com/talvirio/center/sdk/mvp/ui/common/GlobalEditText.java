/*
 * A composite input widget that wraps one EditText with a frame background, an optional password
 * show/hide icon and an optional verification-code button, all looked up by resource name through
 * ResourcePluginUtils. Each text change first swaps the frame drawable between normal (empty) and
 * input (non-empty), then forwards the event to the single onTextWatcher slot. The filter setters
 * (setMaxLength, onKeyListener, setNameRule, setProhibitChinese) each append one InputFilter to
 * the filters already on the EditText, so their effects stack in call order.
 * setVerificationCodeFrame lets the code button ask an OnClickCodeListener and, on true, start a
 * 60-second countdown on that button.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.mvp.inter.ITextWatcherListener;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.center.sdk.utils.countdown.CountDownTimerUtils;
import com.talvirio.common.utils.ValidateUtils;

/**
 * 统一处理EditText。
 */
public class GlobalEditText extends LinearLayout {

    /**
     * 上下文
     */
    private final Context context;
    /**
     * EditText控件
     */
    public EditText mEditTextGlobal;
    /**
     * 控制密码可是否可见
     */
    private ImageView mImageViewControlConfidentiality;
    /**
     * 背景框架
     */
    private LinearLayout mLinearLayoutFrame;
    /**
     * 验证码布局
     */
    private LinearLayout llVerificationCode;
    /**
     * 判断是否显示密码的标识
     */
    private boolean isShowPassword = false;
    /**
     * 计时器工具
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * 验证码按钮
     */
    private Button mButtonVerificationCode;
    /**
     * 焦点改变监听
     */
    private OnEditFocusClickListener mEditFocClickListener;
    //数字字母
    private String accepted = "0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
    //.。、丶·
    private String symbols[] = {".", "。", "、", "丶", "·"};
    /**
     * Only one watcher is held; addTextChangedListener replaces it rather than adding a second
     * one.
     */
    private onTextWatcher textWatcher;
    /**
     * Holds the listener last passed to setVerificationCodeFrame.
     */
    private OnClickCodeListener onClickCodeListener;


    /**
     * initView must run before initData, because initData attaches listeners to the views that
     * initView looks up.
     */
    public GlobalEditText(Context context) {
        super(context);

        this.context = context;
        initView();
        initData();
    }

    /**
     * Same order as the one-argument constructor: inflate and find views, then wire listeners.
     */
    public GlobalEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initData();
    }

    /**
     * 隐藏密码
     */
    private void hidePassword() {
        // The flag is what the icon click handler in setPasswordFrame reads to decide which way to
        // toggle.
        isShowPassword = false;
        mImageViewControlConfidentiality.setImageResource(ResourcePluginUtils.getDrawableId(context, "xt_love_hide_password"));
        mEditTextGlobal.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // The listener field is read when the event fires, so setEditFocusClickListener may be
        // called after construction. onFocusChange runs on every change; onFocusClick runs only
        // when focus is gained.
        mEditTextGlobal.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mEditFocClickListener != null) {
                    mEditFocClickListener.onFocusChange(hasFocus);
                    if (hasFocus) {
                        mEditFocClickListener.onFocusClick();
                    }
                }
            }
        });

        mEditTextGlobal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field shows the normal frame and any content shows the input frame, so
                // the error frame from showErrorMessage lasts only until the next edit.
                if (s.length() == 0) {
                    setBackgroundResource("xt_love_edittext_frame_normal");
                } else {
                    setBackgroundResource("xt_love_edittext_frame_input");
                }
                // The caller's afterTextChanged sees the field after the frame has already been
                // restyled.
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
            }
        });

        // The eye icon stays hidden unless setPasswordFrame is called.
        mImageViewControlConfidentiality.setVisibility(GONE);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Inflates into this LinearLayout itself, so the findViewById calls below search the
        // inflated children.
        inflate(context, ResourcePluginUtils.getLayoutId(context, "xt_love_global_eidttext"), this);

        mEditTextGlobal = findViewById(ResourcePluginUtils.getId(context, "et_global_full_function"));
        mButtonVerificationCode = findViewById(ResourcePluginUtils.getId(context, "btn_global_verification_code"));
        mImageViewControlConfidentiality = findViewById(ResourcePluginUtils.getId(context, "iv_global_control_confidentiality"));
        mLinearLayoutFrame = findViewById(ResourcePluginUtils.getId(context, "ll_global_frame"));
        llVerificationCode = findViewById(ResourcePluginUtils.getId(context, "ll_global_verification_code"));
    }

    /**
     * True when the char lies in one of the listed Unicode blocks. Punctuation and full-width
     * forms count too, so a full-width comma or an ideographic full stop is treated the same as a
     * Han character.
     */
    private boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS //常用的汉字
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS //平时不经常使用的汉字
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A //扩展A区汉字
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B //扩展B区汉字
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION //中日韩符号区
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS //全角字符
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION; //常用标点
    }

    //判断字符串是否包含中文字符
    private boolean isChinese(String str) {
        // Stops at the first matching char; an empty string returns false.
        char[] ch = str.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            char c = ch[i];
            if (isChinese(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示密码
     */
    private void showPassword() {
        isShowPassword = true;
        mImageViewControlConfidentiality.setImageResource(ResourcePluginUtils.getDrawableId(context, "xt_love_show_password"));
        mEditTextGlobal.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    /**
     * 添加监听
     *
     * @param textWatcher
     */
    public void addTextChangedListener(onTextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    /**
     * 取消计时
     */
    public void cancelCountDown() {
        // The field is cleared so a second call does nothing and startCountDown always builds a
        // new timer.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancelTimer();
            mCountDownTimerUtils = null;
        }
    }

    /**
     * Sets the input frame whether or not the field holds text.
     */
    public void closeErrorMessage() {
        setBackgroundResource("xt_love_edittext_frame_input");
    }

    public String getText() {
        return mEditTextGlobal.getText().toString();
    }

    /**
     * Runs whatever click handler the button has, which is the countdown logic once
     * setVerificationCodeFrame has been called.
     */
    public void onCodePerformClick() {
        if (mButtonVerificationCode != null) {
            mButtonVerificationCode.performClick();
        }
    }

    /**
     * 获取焦点
     */
    public void onEtRequestFocus() {
        mEditTextGlobal.requestFocus();
    }

    /**
     * Appends a filter that only ever sees the inserted text (source), not the whole field. A
     * single space is dropped, and any other inserted chunk is kept or dropped as a whole
     * according to ValidateUtils.checkAccountNew. On deletion the source is empty, and returning
     * "" still deletes, so deletions are not blocked.
     */
    public void onKeyListener() {
        // The existing filters are copied first so earlier ones, such as a LengthFilter from
        // setMaxLength, stay active. Calling this twice installs two copies.
        int len = mEditTextGlobal.getFilters().length;
        InputFilter[] filters = new InputFilter[len + 1];
        for (int i = 0; i < mEditTextGlobal.getFilters().length; i++) {
            filters[i] = mEditTextGlobal.getFilters()[i];
        }
        filters[filters.length - 1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source != null) {
                    if (TextUtils.equals(source.toString(), " ")) {
                        return "";
                    }
                    if (ValidateUtils.checkAccountNew(source.toString())) {
                        return source;
                    } else {
                        return "";
                    }
                }
                return source;
            }
        };
        mEditTextGlobal.setFilters(filters);
    }

    /**
     * 设置背景
     *
     * @param drawable
     */
    public void setBackgroundResource(String drawable) {
        // The name is resolved to a drawable id at run time and applied to the frame, not to this
        // layout.
        mLinearLayoutFrame.setBackgroundResource(ResourcePluginUtils.getDrawableId(context, drawable));
    }

    /**
     * 判断焦点改变
     *
     * @param mEditFocClickListener 焦点改变传递回去
     */
    public void setEditFocusClickListener(OnEditFocusClickListener mEditFocClickListener) {

        // The same listener is also used by the focus handler set up in initData, so it gets both
        // focus changes and taps on the EditText.
        this.mEditFocClickListener = mEditFocClickListener;

        mEditTextGlobal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditFocClickListener != null) {
                    mEditFocClickListener.onFocusClick();
                }
            }
        });
    }

    public void setHint(int hintResource) {
        mEditTextGlobal.setHint(hintResource);
    }

    public void setHintTextColor(int color) {
        mEditTextGlobal.setHintTextColor(color);
    }

    /**
     * The hint is wrapped in an AbsoluteSizeSpan with dip=true, so size 14 gives a 14dp hint
     * whatever the typed text size is.
     */
    public void setHintTextSize(String hint, int size) {
        SpannableString ss = new SpannableString(hint);//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);//设置字体大小 true表示单位是dp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEditTextGlobal.setHint(new SpannedString(ss));
    }

    /**
     * 设置输入文字的最大长度
     *
     * @param length
     */
    public void setMaxLength(int length) {
        // A length of zero or less leaves the filters untouched, which is why setNumber() with no
        // argument sets no limit.
        if (length > 0) {
            int len = mEditTextGlobal.getFilters().length;
            InputFilter[] filters = new InputFilter[len + 1];
            for (int i = 0; i < mEditTextGlobal.getFilters().length; i++) {
                filters[i] = mEditTextGlobal.getFilters()[i];
            }
            filters[filters.length - 1] = new InputFilter.LengthFilter(length);
            mEditTextGlobal.setFilters(filters);
        }
    }

    /**
     * Appends a filter that rebuilds each inserted chunk character by character. Characters
     * accepted by ValidateUtils.isChinese are kept, spaces are skipped, and of the rest only the
     * five entries of symbols survive, each replaced by "·". For example, inserting " 、" yields
     * "·". Anything else is silently dropped.
     */
    public void setNameRule() {
        int len = mEditTextGlobal.getFilters().length;
        InputFilter[] filters = new InputFilter[len + 1];
        for (int i = 0; i < mEditTextGlobal.getFilters().length; i++) {
            filters[i] = mEditTextGlobal.getFilters()[i];
        }
        filters[filters.length - 1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source != null) {
                    String name = source.toString();
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < name.length(); i++) {
                        String theChar = String.valueOf(name.charAt(i));
                        if (ValidateUtils.isChinese(theChar)) {
                            sb.append(theChar);
                        } else {
                            if (TextUtils.equals(theChar, " ")) {
                                continue;
                            }
                            // 只保留分隔符号，统一替换为 ·
                            for (String str : symbols) {
                                if (TextUtils.equals(str, theChar)) {
                                    sb.append("·");
                                    break;
                                }
                            }
                        }
                    }
                    // A new String is returned even when nothing was removed.
                    return sb.toString();
                }
                return source;
            }
        };
        mEditTextGlobal.setFilters(filters);
    }

    public void setNumber() {
        setNumber(0);
    }

    public void setNumber(int length) {
        // Replaces the whole input type, so an earlier setTextCapCharacters is undone, and the
        // reverse also holds.
        mEditTextGlobal.setInputType(InputType.TYPE_CLASS_NUMBER);
        setMaxLength(length);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        mEditTextGlobal.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * 设置密码框架
     */
    public void setPasswordFrame() {
        // Starts hidden and masked; each tap on the icon then flips between hidePassword and
        // showPassword using isShowPassword.
        mImageViewControlConfidentiality.setVisibility(VISIBLE);

        //设置默认不显示密码
        hidePassword();

        mImageViewControlConfidentiality.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowPassword) {
                    hidePassword();
                } else {
                    showPassword();
                }
            }
        });
    }

    /**
     * Appends a filter that rejects an inserted chunk entirely if any char in it passes isChinese.
     * For example, pasting "ab中" inserts nothing. Only a chunk that is exactly one space is
     * rejected for spaces, so pasting "a b" is kept.
     */
    public void setProhibitChinese() {
        int len = mEditTextGlobal.getFilters().length;
        InputFilter[] filters = new InputFilter[len + 1];
        for (int i = 0; i < mEditTextGlobal.getFilters().length; i++) {
            filters[i] = mEditTextGlobal.getFilters()[i];
        }
        filters[filters.length - 1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source != null) {
                    if (isChinese(source.toString())) {
                        return "";
                    }
                    if (TextUtils.equals(source.toString(), " ")) {
                        return "";
                    }
                    return source;
                }
                return source;
            }
        };
        mEditTextGlobal.setFilters(filters);
    }

    public void setSelection(int index) {
        mEditTextGlobal.setSelection(index);
    }

    public void setText(String text) {
        mEditTextGlobal.setText(text);
    }

    public void setTextCapCharacters() {
        // Replaces the whole input type, so it overrides a number type set by setNumber.
        mEditTextGlobal.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    }

    public void setTextColor(int color) {
        mEditTextGlobal.setTextColor(color);
    }

    /**
     * 设置验证码框架
     */
    public void setVerificationCodeFrame(OnClickCodeListener onClickCodeListener) {
        // Makes the field numeric and appends a 6-character LengthFilter; calling this method
        // again appends another LengthFilter.
        setNumber(6);

        this.onClickCodeListener = onClickCodeListener;

        llVerificationCode.setVisibility(VISIBLE);

        mButtonVerificationCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCodeListener != null) {
                    // The countdown starts only when the listener returns true, so the caller can
                    // check its own inputs first and return false to leave the button untouched.
                    if (onClickCodeListener.onCheckAndGetCode()) {
                        startCountDown();
                    }
                }
            }
        });
    }

    public void showErrorMessage() {
        // This error frame is replaced on the next text change, or by closeErrorMessage.
        setBackgroundResource("xt_love_edittext_frame_error");
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // The running timer is cancelled first so only one timer drives the button at a time.
        cancelCountDown();
        // The values are 60000 ms in total with a 1000 ms tick, which gives 60 one-second steps.
        mCountDownTimerUtils = new CountDownTimerUtils(mButtonVerificationCode, 60000, 1000);
        mCountDownTimerUtils.start();
    }

    /**
     * 焦点改变和焦点点击，点击屏幕后建议进行操作
     */
    public static class OnEditFocusClickListener {

        /**
         * 焦点改变
         *
         * @param hasFocus
         */
        public void onFocusChange(boolean hasFocus) {
        }

        /**
         * 焦点改变之后，建议进行软键盘消失，展开其他选项卡，样式调整，文本修改的处理
         */
        public void onFocusClick() {
        }
    }

    /**
     * Called when the code button is clicked; a true return starts the countdown.
     */
    public interface OnClickCodeListener {
        boolean onCheckAndGetCode();
    }

    /**
     * Every callback is an empty default, so a caller overrides only the ones it needs.
     */
    public static class onTextWatcher implements ITextWatcherListener {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
