// Stand-in for Facebook's FacebookSdk: only keeps the application id.
package com.facebook;

public class FacebookSdk {
    private static String applicationId;

    public static void setApplicationId(String id) {
        applicationId = id;
    }
}
