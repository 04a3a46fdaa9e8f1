/*
 * Opens the user agreement and privacy policy pages at their addresses in the string resources.
 */
package app.exit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ouhang.nn.R;

public class AgreementPages {

    // 用户协议
    public static void openAgreement(Activity activity) {
        open(activity, R.string.agreement_url);
    }

    // 隐私政策
    public static void openPolicy(Activity activity) {
        open(activity, R.string.policy_url);
    }

    private static void open(Activity activity, int urlId) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(urlId))));
    }
}
