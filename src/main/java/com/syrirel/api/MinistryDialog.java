/*
 * Shows a full-width dialog built from an app information layout. The confirm button runs the
 * caller's callback and then closes the dialog; the cancel button only closes it. The icon, name,
 * version, developer, permission and agreement views are looked up but given no content, so they
 * show whatever the layout defines.
 */
package com.syrirel.api;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.api.ad.R;

public class MinistryDialog {

    public interface ConfirmCallback {
        void onConfirm();
    }

    public static void show(Context context, ConfirmCallback callback) {

        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.lingu_dialog_ministry_industry, null);

        ImageView icon = view.findViewById(R.id.iv_icon);
        TextView name = view.findViewById(R.id.tv_name);
        TextView versionNum = view.findViewById(R.id.tv_version_num);
        TextView developer = view.findViewById(R.id.tv_developer);
        TextView permissions = view.findViewById(R.id.tv_permissions);
        TextView agreement = view.findViewById(R.id.tv_agreement);
        TextView confirm = view.findViewById(R.id.tv_confirm);
        TextView cancel = view.findViewById(R.id.tv_cancel);

        // Back presses and outside touches cannot close it, so the user has to choose confirm or
        // cancel.
        dialog.setCancelable(false);
        dialog.setContentView(view);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, while the dialog is still showing. With a null
                // callback, confirm only closes the dialog.
                if (callback != null) {
                    callback.onConfirm();
                }
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Stretches the dialog window to the full screen width, with its height fitted to the
        // content.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
