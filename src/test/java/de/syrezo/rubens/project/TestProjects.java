package de.syrezo.rubens.project;

import de.syrezo.am.client.AmSettings;
import de.syrezo.am.client.PreferencesAmSettings;
import de.syrezo.booking.Order;
import de.syrezo.rubens.TestApplication;
import de.syrezo.rubens.project.fees.ProjectStep;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/** The program's components and new projects, for the tests of the project steps. */
public final class TestProjects {

    private TestProjects() {
    }

    /**
     * The test application with the settings the start registers, the order-management settings
     * among them (in place of another test's). They are registered as order-management settings
     * only, so the application's settings store stays the test application's.
     */
    public static void start() throws Exception {
        TestApplication.get();
        PreferencesAmSettings settings = new PreferencesAmSettings();
        settings.open("syrezo-test-" + ProcessHandle.current().pid());
        AmSettings amSettings = (AmSettings) Proxy.newProxyInstance(AmSettings.class.getClassLoader(),
                new Class<?>[] { AmSettings.class }, (proxy, m, args) -> {
                    try {
                        return m.invoke(settings, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        TestApplication.register(amSettings);
    }

    /**
     * A new project of the step's kind, made as OrderFactory makes one, with the kind's editor and
     * the step's project model (the steps and checks of the kind).
     */
    public static ProjectPanelController create(ProjectStep step) {
        ProductKind kind = step.getProject();
        Order order = new Order(kind);
        kind.createTemplate().execute(order);
        ProjectPanelController project = kind.createEditor(order);
        project.setShipmentModel(step.createTask(order));
        return project;
    }
}
