package di;

import account.session.di.SessionComponent;

/**
 * Entry point of the session graph as SessionManager names it. builder() hands out the session
 * component's builder; its build() gives the injector that fills a SessionManager.
 */
public final class DaggerSessionComponent {
    // Not instantiable; callers start from builder().
    private DaggerSessionComponent() {
    }

    public static SessionComponent.SessionComponentBuilder builder() {
        return SessionComponent.sessionComponentBuilder();
    }
}
