/*
 * Stand-in for zxing-simplify's camera scanner screen
 * (com.github.shenyuanqing.zxingsimplify.zxing.Activity.CaptureActivity); the library is not served
 * by any registry here. A plain activity with no layout: no camera, nothing scanned. The SDK only
 * starts it.
 */
package com.github.shenyuanqing.zxingsimplify.zxing.Activity;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
