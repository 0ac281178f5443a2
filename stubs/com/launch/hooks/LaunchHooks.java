/*
 * Stand-in for the outside launch-hooks library, which no package registry serves. Nothing in the
 * app reads what it does, so these hooks only let MainActivity's calls run and do nothing.
 */
package com.launch.hooks;

import android.content.Context;

public class LaunchHooks {

    public static void onLaunch(Context context) {
    }

    public static void afterLaunch(Context context) {
    }
}
