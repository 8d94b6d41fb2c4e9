/*
 * Shared, stateless ComponentFactory installed by DefaultUserAgentPublisher.component(). It
 * combines the container's LibraryVersion set with GlobalLibraryVersionRegistrar's single
 * instance, so every publisher it makes sees the same registered versions.
 */
package b.b.c.h;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Used to build instances of {@link DefaultUserAgentPublisher}.
 */
final class DefaultUserAgentPublisherFactory implements ComponentFactory {
    /**
     * One shared instance is enough because the factory keeps no fields of its own.
     */
    private static final DefaultUserAgentPublisherFactory INSTANCE = new DefaultUserAgentPublisherFactory();

    private DefaultUserAgentPublisherFactory() {
        // singleton private constructor
    }

    /**
     * Typed as ComponentFactory, which is all Component.Builder.factory needs.
     */
    public static ComponentFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Object create(ComponentContainer container) {
        // Each call builds a new publisher from the container's library versions and the global registrar.
        return new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
    }
}
