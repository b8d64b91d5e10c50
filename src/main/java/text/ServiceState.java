package text;

import kotlin.text.StringsKt;

/** The kotlin.text string helpers the compiled code calls. */
public final class ServiceState {
    private ServiceState() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
