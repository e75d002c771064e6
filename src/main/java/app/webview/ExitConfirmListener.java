/*
 * Dialog button listener that dismisses the dialog and then ends the app by killing its own
 * process.
 */
package app.webview;

import android.content.DialogInterface;

import com.priverel.aaaa.OneActivity;

public class ExitConfirmListener implements DialogInterface.OnClickListener {

    public ExitConfirmListener(OneActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.gc();
    }
}
