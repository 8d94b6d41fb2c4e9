package b.b.c.h;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Used to build instances of {@link c}.
 */
final class b_2 implements ComponentFactory {
    /**
     * One shared instance is enough because the factory keeps no fields of its own.
     */
    private static final b_2 a = new b_2();

    private b_2() {
        // singleton private constructor
    }

    public static ComponentFactory a() {
        return a;
    }

    @Override
    public Object create(ComponentContainer container) {
        // Each call builds a new c from the container's library versions and the global registrar.
        return new c(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
    }
}
