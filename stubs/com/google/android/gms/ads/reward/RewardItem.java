// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app
// calls. What a watched rewarded ad grants.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
