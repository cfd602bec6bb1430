/* Base64 under its shrunk name: hands on to loopj's Base64. */
package b.a.a.a.h;

import com.loopj.android.http.Base64;

public class a_2 {
    /** Encodes input with flags into a string. */
    public static String b(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }
}
