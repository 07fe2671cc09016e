package com.dravevik.nihou.loadinglib;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A dialog that shows a message while something loads, until dismissed.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageText;

    public LoadingDialog(Context context) {
        super(context);
        messageText = new TextView(context);
        messageText.setPadding(40, 40, 40, 40);
        setContentView(messageText);
    }

    public void show(String message) {
        messageText.setText(message);
        show();
    }
}
