package com.baidu.gamesdk;

import android.app.Application;

/**
 * Stand-in for the Baidu game SDK's application base class (sign-in and billing service, not
 * available here).
 */
public class BDGameApplication extends Application {
}
