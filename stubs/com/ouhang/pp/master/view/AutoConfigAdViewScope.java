/*
 * Stand-in for the ad service's self-configuring ad view, which is not rebuilt here: once it has
 * its config, it puts one plain placeholder ad into the config's container.
 */
package com.ouhang.pp.master.view;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ouhang.nn.R;
import com.ouhang.pp.master.scope.AdConfig;
import com.ouhang.pp.master.scope.AdLifecy;

import util.DisplayUtil;

public class AutoConfigAdViewScope implements AdLifecy {

    @Override
    public void setAdConfig(AdConfig adConfig) {
        FrameLayout container = adConfig.getContainer();
        TextView ad = new TextView(container.getContext());
        ad.setText(R.string.exit_ad);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(Color.LTGRAY);
        container.addView(ad, FrameLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dpToPx(container.getContext(), 100.0F));
    }
}
