/* Stand-in for the support library's AppCompatActivity under its own name; the members are in android.support.v7.app.e. */
package android.support.v7.app;

public class AppCompatActivity extends e {
}
