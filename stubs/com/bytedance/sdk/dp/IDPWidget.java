// Stand-in for a content SDK widget (com.bytedance.sdk.dp.IDPWidget).
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {

    /** The fragment the host places in its layout. */
    Fragment getFragment();

    void refresh();

    /** True when the widget handles the back key itself. */
    boolean canBackPress();

    void destroy();
}
