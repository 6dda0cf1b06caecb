// Stand-in for Facebook's FacebookSdk: no sign-in or network, the application id is not used.
package com.facebook;

public class FacebookSdk {
    public static void setApplicationId(String id) {
    }
}
