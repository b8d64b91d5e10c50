// Stand-in for androidx.appcompat.app.AppCompatActivity; the app draws its own Toolbar, so nothing is added.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
