// Stand-in for a content SDK widget (com.bytedance.sdk.dp.IDPWidget).
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {

    /** The fragment the host places in its layout. */
    Fragment getFragment();

    void refresh();

    /** False when the widget used the back key itself (closing an open item); true lets the host go back. */
    boolean canBackPress();

    void destroy();
}
