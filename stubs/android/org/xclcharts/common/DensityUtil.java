// Stand-in for XCL-Charts (org.xclcharts) (not served by any registry): only the members this app calls.
package org.xclcharts.common;

import android.content.Context;

public class DensityUtil {

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
