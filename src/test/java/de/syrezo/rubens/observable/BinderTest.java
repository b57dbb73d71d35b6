package de.syrezo.rubens.observable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.syrezo.rubens.binding.BeanListener;
import de.syrezo.rubens.binding.EventBus;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The order views are bound to the order's beans: an edit in a field is written to the bean, a
 * change of the bean is shown in the field, and every change is published on the application's
 * bus, where the views that follow the order listen.
 */
class BinderTest {

    static class Delivery extends ObservableBean {
        private String name = "Teileinlieferung 1";

        String getName() {
            return name;
        }

        void setName(String name) {
            String old = this.name;
            this.name = name;
            firePropertyChange("name", old, name);
        }
    }

    @Test
    void fieldAndBeanFollowEachOtherUntilReleasedAndChangesReachTheBus() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Delivery delivery = new Delivery();
            JTextField nameField = new JTextField();
            List<String> published = new ArrayList<>();
            BeanListener<PropertyChangeEvent> busListener = e -> published.add(e.getPropertyName() + "=" + e.getNewValue());
            // the bean of an open project is handed the application's bus
            delivery.setEventBus(EventBus.getInstance());
            delivery.getEventBus().subscribe(PropertyChangeEvent.class, busListener);

            Binding binding = Binder.bind(nameField, delivery, "name", new BindingListener() {
                @Override
                public void componentChanged(Object component) {
                    delivery.setName(nameField.getText());
                }

                @Override
                public void propertyChanged(Object model, String property) {
                    nameField.setText(delivery.getName());
                }
            });
            binding.refresh();
            assertEquals("Teileinlieferung 1", nameField.getText());

            nameField.setText("Nachlieferung");
            assertEquals("Nachlieferung", delivery.getName());

            delivery.setName("Hauptlieferung");
            assertEquals("Hauptlieferung", nameField.getText());

            binding.release();
            delivery.setName("Rest");
            assertEquals("Hauptlieferung", nameField.getText());
            nameField.setText("ungebunden");
            assertEquals("Rest", delivery.getName());

            delivery.getEventBus().unsubscribe(PropertyChangeEvent.class, busListener);
            delivery.setName("danach");
            assertEquals("name=Rest", published.get(published.size() - 1));
        });
    }
}
