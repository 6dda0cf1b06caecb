// Stand-in for Audience Network's AdSize: the 50 dp banner only.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
