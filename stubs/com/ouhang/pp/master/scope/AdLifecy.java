/*
 * Stand-in for the ad service's lifecycle of one ad place, which is not rebuilt here: it takes the
 * config that says where the ad goes.
 */
package com.ouhang.pp.master.scope;

public interface AdLifecy {
    void setAdConfig(AdConfig adConfig);
}
