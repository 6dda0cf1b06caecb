// Stand-in for AppLovin MAX's MaxAd: a blank ad.
package com.applovin.mediation;

public interface MaxAd {
}
