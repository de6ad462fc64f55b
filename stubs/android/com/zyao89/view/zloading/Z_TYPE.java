// Stand-in for ZLoading (com.zyao89:zloading, not served by any registry): only the members this app calls.
package com.zyao89.view.zloading;

/**
 * Loading animation types. The stand-in draws every type as a plain spinning ProgressBar.
 */
public enum Z_TYPE {
    LEAF_ROTATE
}
