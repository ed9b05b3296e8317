// Stand-in for the statistics client (closed SDK; minified names kept as the app calls them):
// sends, stores and uploads nothing.
package dgb.e4;

import android.content.Context;

import org.json.JSONObject;

import dgb.device.DeviceIdHelper;

public class a_2 {
    /** Init parameters. */
    public static class b {
        public Context a;
        public boolean b;
        /** Environment, e.g. "prod". */
        public String c;
        /** Stats server. */
        public String d;
        /** Rec server. */
        public String e;
        public boolean f;
        public boolean g;
    }

    /** init */
    public static void c(b params) {
    }

    /** track */
    public static void d(Context context, String event, JSONObject values) {
    }

    /** upload */
    public static void e(Context context) {
    }

    /** flush */
    public static void f(Context context) {
    }

    /** The client's user id: the device id. */
    public static String b(Context context) {
        return DeviceIdHelper.getDeviceId(context);
    }
}
