/* An HTTP header under its shrunk name: a thin subclass of the httpclient's BasicHeader. */
package b.a.a.a;

import cz.msebera.android.httpclient.message.BasicHeader;

public class e_2 extends BasicHeader {
    public e_2(String name, String value) {
        super(name, value);
    }
}
