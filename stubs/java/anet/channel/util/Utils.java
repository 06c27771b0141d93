// Stand-in for the push SDK's network utility class (anet.channel.util); only its context field is read.
package anet.channel.util;

import android.content.Context;

public class Utils {

    /** The application context; null until something sets it. */
    public static Context context;
}
