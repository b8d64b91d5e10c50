// Stand-in for androidx.activity.OnBackPressedCallback (short name o_2), as made by the addCallback lambda.
package androidx.activity;

import kotlin.jvm.functions.Function1;

public class o_2 {
    private final Function1 onBackPressed;

    public o_2(Function1 onBackPressed) {
        this.onBackPressed = onBackPressed;
    }

    public void handleOnBackPressed() {
        onBackPressed.invoke(this);
    }
}
