/*
 * Sets up every activity in a fixed order. The stored language is applied to the resources first,
 * then the subclass builds its binding, whose root becomes the content view, and last the Back
 * handler is created. A later language change goes through updateLocale, which reapplies the
 * locale and recreates the activity so onCreate runs again.
 */
package base;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.activity.o_2;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import ads.AppPrefs;
import app.async.CallbackLambda;
import binding.LayoutBinding;

/** Base of the app's activities: builds the view binding, handles Back, the VIP state and the language. */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate and null before it, so getBinding only has a value after super.onCreate
     * returns.
     */
    private LayoutBinding binding;

    public abstract LayoutBinding createBinding();

    public LayoutBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String language = AppPrefs.language();
        // The value "default" means keep the system locale, so nothing is applied.
        if (!"default".equals(language)) {
            applyLocale(new Locale(language));
        }
        // The locale is applied before the binding is built, so the inflated views resolve their
        // strings in the chosen language.
        binding = createBinding();
        setContentView(binding.getRoot());
        backCallback = new o_2(new CallbackLambda(5, this));
    }

    /** What Back does; by default the activity finishes after its transition. */
    public void safeFinishAfterTransition() {
        finishAfterTransition();
    }

    /**
     * Empty here; subclasses override it to react to the VIP state.
     */
    public void setVipVisible(boolean isVip) {
    }

    /** Applies the locale to this activity's resources and recreates it so every view reads the new language. */
    public void updateLocale(Locale locale) {
        applyLocale(locale);
        recreate();
    }

    /** Applies the locale to this activity's resources; onCreate applies the stored language this way. */
    private void applyLocale(Locale locale) {
        // Also changes the JVM-wide default Locale, which affects formatting done outside this
        // activity's resources.
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}
