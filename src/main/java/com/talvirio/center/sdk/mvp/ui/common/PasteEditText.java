/*
 * Reports pasted text to an IPasteTextListener. The paste menu action reads the clipboard's first
 * item as text, runs the normal paste, and then passes that text to the listener.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * @Description 重写onTextContextMenuItem方法，使得可以在粘贴文本之后触发回调
 */
@Deprecated
public class PasteEditText extends EditText {

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The clipboard is read before the paste runs. A missing or empty clip is reported as an
        // empty string, and returning true marks the action handled.
        if (id == android.R.id.paste) {
            getSelectionStart();
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = cm.getPrimaryClip();
            CharSequence clipText = clip != null && clip.getItemCount() > 0
                    ? clip.getItemAt(0).coerceToText(getContext()) : null;
            String copyText = clipText != null ? clipText.toString() : "";//复制的内容
            super.onTextContextMenuItem(android.R.id.paste);
            if (listener != null) {
                listener.onPasteText(copyText);
            }

            return true;//消费事件
        }
        return super.onTextContextMenuItem(id);
    }


    private IPasteTextListener listener;

    public void setIPasteTextListener(IPasteTextListener listener) {
        this.listener = listener;
    }

    public interface IPasteTextListener {
        void onPasteText(String text);
    }
}
