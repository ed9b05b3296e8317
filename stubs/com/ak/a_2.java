// Stand-in for the keep-alive SDK's pending start intent (closed SDK; minified name kept): the
// stand-in starts nothing, so it keeps nothing.
package com.ak;

import android.content.Intent;

public class a_2 {
    public static void d(Intent intent) {
    }
}
