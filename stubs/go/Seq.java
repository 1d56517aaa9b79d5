// Stand-in for the Go mobile runtime bridge (go.Seq) that the sing-box engine library needs: it
// only keeps the application context it is given.
package go;

import android.content.Context;

public class Seq {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }
}
