/*
 * Dialog button handler whose action depends on kind. Kind 0 opens the system VPN settings, kind 1
 * opens this app's details page in system settings, and kind 2 calls ContextUtils.rateApp. Any
 * other kind calls finishAffinity on the context. The index of the clicked button is ignored, so
 * every button of the dialog does the same thing.
 */
package ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.appatsi.safeharborvpn.R;

import base.BaseActivity;
import checks.Checks;
import utils.ContextUtils;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

  public final Context context;
  public final int kind;

  public DialogClickHandler(Context context, int kind) {
    this.kind = kind;
    this.context = context;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (kind) {
      case 0: {
        Checks.checkNotNull("$context", context);
        try {
          context.startActivity(new Intent(Settings.ACTION_VPN_SETTINGS));
        } catch (ActivityNotFoundException e) {
          Toast.makeText(context, R.string.no_app_event, Toast.LENGTH_SHORT).show();
        }
        break;
      }
      case 1: {
        Checks.checkNotNull("$context", context);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with this app's package name selects the details page of this app,
        // not of another one.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
        break;
      }
      case 2: {
        Checks.checkNotNull("$context", context);
        ContextUtils.rateApp(context);
        break;
      }
      default: {
        // The default branch casts the context to BaseActivity, so dialogs built with any kind
        // other than 0 to 2 must be given that activity as their context.
        Activity activity = (BaseActivity) context;
        Checks.checkNotNull("$activity", activity);
        activity.finishAffinity();
        break;
      }
    }
  }
}
