package registry;

import components.AppComponent;

/** Stand-in for FirebaseApp's component registry. */
public final class ComponentHolder {
    private static final ComponentHolder INSTANCE = new ComponentHolder();

    public static ComponentHolder getComponent() {
        return INSTANCE;
    }

    /**
     * Ignores the key, unlike FirebaseApp.get.
     */
    public Object get(Class<?> key) {
        return AppComponent.instance;
    }
}
