/* Stand-in for the support library's AppCompatTextView (ab) widget, on the platform's TextView. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ab extends android.widget.TextView {
    public ab(Context context) {
        super(context);
    }

    public ab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
