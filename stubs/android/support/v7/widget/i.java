/* Stand-in for the support library's AppCompatButton (i) widget, on the platform's Button. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class i extends android.widget.Button {
    public i(Context context) {
        super(context);
    }

    public i(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public i(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
