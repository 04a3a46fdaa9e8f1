/*
 * Implemented by the activity that shows ExitDialog: it registers the dialog's ad scope with its
 * ad service and returns the lifecycle that takes the ad's config, or null to show no ad.
 */
package app.exit;

import com.ouhang.pp.master.scope.AdLifecy;
import com.ouhang.pp.master.view.AutoConfigAdViewScope;

public interface AdHost {
    AdLifecy addAd(AutoConfigAdViewScope scope);
}
