/*
 * Builds the app's small message dialogs from dialog_common. Every public method chooses a title,
 * a message and a confirm label, and all of them funnel into show. show decides between a
 * two-button dialog, when a listener is given, and a single OK button, when it is null. Texts come
 * from string resources, some of them format strings that take a version or an app name.
 */
package com.sm.worldclock.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sm.worldclock.R;
import com.sm.worldclock.datalayers.model.AdsOfThisCategory;

/**
 * The app's small message dialogs, all built from dialog_common in the style of the consent
 * dialog. A confirm button hands its view to the given listener and closes the dialog; the other
 * button only closes it. Dialogs without a listener have a single OK button.
 */
public class DialogUtils {

    public static void showRateDialog(Activity activity, View.OnClickListener listener) {
        // The title, message and button label are resolved now, on the caller's thread, from the
        // activity's resources.
        show(activity, activity.getString(R.string.rate_app_title), activity.getString(R.string.rate_app_message),
                activity.getString(R.string.rate_now), listener);
    }

    public static void showPurchaseDialog(Activity activity, View.OnClickListener listener) {
        show(activity, activity.getString(R.string.remove_ads_title), activity.getString(R.string.remove_ads_message),
                activity.getString(R.string.buy), listener);
    }

    /**
     * A null label and a null listener make show use the single OK button.
     */
    public static void showNoInternetDialog(Activity activity) {
        show(activity, activity.getString(R.string.no_internet_title), activity.getString(R.string.no_internet_message),
                null, null);
    }

    public static void showUpdateDialog(Activity activity, String playStoreVersion, View.OnClickListener listener) {
        // update_message is a format string, and playStoreVersion fills its placeholder.
        show(activity, activity.getString(R.string.update_title), activity.getString(R.string.update_message, playStoreVersion),
                activity.getString(R.string.update), listener);
    }

    public static void showPurchasePendingDialog(Activity activity) {
        show(activity, activity.getString(R.string.purchase_pending_title), activity.getString(R.string.purchase_pending_message),
                null, null);
    }

    public static void showCheckUpdateDialog(Activity activity) {
        // Unlike the other dialogs, the action is fixed here: confirming opens the app's store
        // page through AppUtils.
        show(activity, activity.getString(R.string.check_update_title), activity.getString(R.string.check_update_message),
                activity.getString(R.string.update), view -> AppUtils.openAppStorePage(activity));
    }

    /**
     * The caller supplies the texts, and only the confirm label comes from resources.
     */
    public static void showConfirmDialog(Activity activity, View.OnClickListener listener, String title, String message) {
        show(activity, title, message, activity.getString(R.string.yes), listener);
    }

    public static void showAdDialog(Activity activity, AdsOfThisCategory ad, View.OnClickListener listener) {
        // The app name serves both as the title and as the argument of the message format string.
        show(activity, ad.getAppName(), activity.getString(R.string.ad_dialog_message, ad.getAppName()),
                activity.getString(R.string.install), listener);
    }

    /** With no listener the confirm button reads OK and the cancel button is hidden. */
    private static void show(Activity activity, String title, String message, String confirmText,
                             View.OnClickListener listener) {
        // Styled with TransparentBackground, while all content comes from dialog_common.
        Dialog dialog = new Dialog(activity, R.style.TransparentBackground);
        // The title feature must be requested before setContentView, or the window rejects the
        // request once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_common);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);
        TextView tvConfirm = dialog.findViewById(R.id.tvConfirm);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        // For example, showNoInternetDialog passes null for both label and listener, so confirm
        // reads OK and cancel is gone. showRateDialog passes both, so confirm reads rate_now and
        // cancel stays.
        if (listener == null) {
            tvConfirm.setText(R.string.ok);
            tvCancel.setVisibility(View.GONE);
        } else {
            tvConfirm.setText(confirmText);
        }
        // The dialog is dismissed before the listener runs, so a listener that opens a screen or
        // another dialog leaves no old dialog behind.
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null)
                listener.onClick(v);
        });
        // Cancel never calls the listener, and it is hidden anyway when there is none.
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        // A finishing activity has no window that can host the dialog, so the dialog is then
        // dropped, not shown.
        if (!activity.isFinishing())
            dialog.show();
    }
}
