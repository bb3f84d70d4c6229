/*
 * Stands in for url_launcher's WebViewActivity, the in-app browser page; the app only finishes it
 * on the "close action" broadcast.
 */
package io.flutter.plugins.urllauncher;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
