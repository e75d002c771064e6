/*
 * Dialog button listener that only dismisses the dialog; the activity given to the constructor is
 * not kept.
 */
package app.webview;

import android.content.DialogInterface;

import com.priverel.aaaa.OneActivity;

public class DismissListener implements DialogInterface.OnClickListener {
    public DismissListener(OneActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
