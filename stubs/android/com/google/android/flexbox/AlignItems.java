// Stand-in for FlexboxLayout (com.google.android.flexbox) (not served by any registry): only the members this app calls.
// Central serves only flexbox 3.0.0, which is built on AndroidX (androidx.core, androidx.recyclerview) and so cannot
// run beside the support library 28 the app uses.
package com.google.android.flexbox;

/** Where a child sits across its line (the values flexbox uses). */
public interface AlignItems {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
}
