package de.syrezo.rubens.project.postage;

import de.syrezo.franking.ShipmentPosition;
import de.syrezo.franking.fee.ShipmentFormat;
import de.syrezo.rubens.filters.Party;
import de.syrezo.rubens.project.Franking;
import de.syrezo.rubens.project.ProductType;
import de.syrezo.rubens.project.ShipmentKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Groups shipment positions that share sender and reference. A group's id is its index in groups,
 * so an id stays valid only until the next removeGroup or open.
 */
public class ShipmentGroups {

    private ShipmentDialog dialog;
    private final List<Set<UUID>> groups = new ArrayList<>();
    private final Set<ShipmentFormat> types;
    private final ShippingController repository;

    /**
     * @param repository Die Verwaltung der Sendungspositionen.
     * @param types      Alle Typen, die in die Tabelle aufgenommen werden sollen.
     */
    public ShipmentGroups(ShippingController repository, Set<ShipmentFormat> types) {
        this.repository = repository;
        this.types = types;
    }

    /**
     * Legt eine neue Gruppe an, die für jeden Sendungstyp eine neue Sendung mit leerer
     * Bezugsnummer enthält. Mithilfe dieser Gruppen können Sendungen zu Positionen
     * zusammengefasst werden.
     *
     * @param party Der (Default-)Absender für die neue Gruppe.
     * @return Die generierte ID für die neue Gruppe.
     */
    public int createGroup(Party party) {

        //zuerst müssen wir die neue Gruppe erstellen
        Set<UUID> group = new HashSet<>();
        // The set is added before it is filled. The positions are put into this same instance
        // afterwards.
        groups.add(group);

        //und dann herausfinden, welchen Index sie hat (und damit als ID zurückgeben)
        int groupId = groups.indexOf(group);

        //nun ergänzen wir die ID für die neuen Sendungen
        for (ShipmentFormat type : types) {
            // Each new group holds one new position per format in types, always BRIEF_NATIONAL
            // with DV_FREIMACHUNG.
            var position = repository.addPositionUnchecked(ProductType.BRIEF_NATIONAL, type, Franking.DV_FREIMACHUNG, party);
            position.setClearanceNumber("");
            group.add(position.getUuid());

            /* Für den Fall, dass ein Dialog verfügbar ist, muss auch
             * dieser um die neue Gruppe ergänzt werden.
             */
            if (dialog != null) {
                // The dialog exists only after open(). Before that, the group is created in the
                // repository alone.
                dialog.setSender(groupId, party);

                dialog.setReference(groupId, position.getClearanceNumber());
                dialog.setQuantity(groupId, type, position.getQuantity());
            }

        }

        return groupId;
    }

    /**
     * Löscht die Gruppe mit der ID {@code id} samt ihrer Sendungen, sodass diese
     * nicht mehr berücksichtigt werden.
     *
     * @param id Die ID der Gruppe, die gelöscht werden soll.
     */
    public void removeGroup(int id) {

        //wir holen nun alle Sendungen dieser Gruppe
        var groupIds = groups.get(id);

        // The positions are removed from the repository first, then the group entry.
        for (UUID uuid : groupIds) {
            //... und machen sie zu nichte!
            repository.removeOrderItemById(uuid);
        }

        // remove(int) removes by index, so every group after this one moves down by one id.
        groups.remove(id);
    }

    /**
     * Setzt für die Gruppe mit der ID {@code id} eine neue Bezugsnummer {@code newReference}.
     *
     * @param id           Die ID der Gruppe, in der die Bezugsnummern geändert werden
     *                     sollen.
     * @param newReference Die neue Bezugsnummer.
     */
    public void setGroupReference(int id, String newReference) {
        for (UUID uuid : groups.get(id)) {
            var position = repository.getOrderItem(uuid);
            position.setClearanceNumber(newReference);
        }
    }

    /**
     * Setzt für die Gruppe mit der ID {@code id} einen neuen Absender.
     *
     * @param id        Die ID der Gruppe, die geändert werden soll.
     * @param newSender Der neue Absender.
     */
    public void setGroupSender(int id, Party newSender) {
        for (UUID uuid : groups.get(id)) {
            var position = repository.getOrderItem(uuid);
            position.setOriginator(newSender);
        }
    }

    /**
     * Setzt für die Gruppe mit der ID {@code id} eine geänderte Anzahl {@code newQuantity}
     * für den Sendungstypen {@code type}.
     *
     * @param id          Die ID der Gruppe, die geändert werden soll.
     * @param type        Der Sendungstyp.
     * @param newQuantity Die neue Anzahl.
     */
    public void setGroupWeight(int id, ShipmentFormat type, int newQuantity) {
        // Sets the quantity, not a weight. Only positions of the given format with DV_FREIMACHUNG
        // change.
        for (UUID uuid : groups.get(id)) {
            var position = repository.getOrderItem(uuid);

            if (position.getFormat().equals(type) && position.getPostage().equals(Franking.DV_FREIMACHUNG)) {
                position.setQuantity(newQuantity);
            }
        }
    }

    /**
     * The sender of the project, which a new group gets when no other is given.
     */
    Party getProjectSender() {
        return repository.getOriginatorParty();
    }

    /**
     * Bildet die Gruppen aus den vorhandenen Sendungen neu und öffnet den Dialog
     * modal zu ihrer Bearbeitung.
     */
    void open() {
        // Groups are rebuilt from the repository, so any ids handed out earlier become invalid.
        groups.clear();

        dialog = new ShipmentDialog(null, this);

        List<ShipmentPosition> list = new ArrayList<>();

        for (ShipmentFormat type : types) {
            dialog.addFormat(type);

            var newList = repository.getPositionsWithOriginator(ProductType.BRIEF_NATIONAL, type, Franking.DV_FREIMACHUNG);
            list.addAll(newList);
        }

        //hier kommen wir nun mit der Sortierung
        Comparator comparator = new OrderComparator();
        // Sorting places positions with equal sender and reference next to each other. The loop
        // below only detects a new group where neighbours differ.
        Collections.sort(list, comparator);

        Set<UUID> ids = new HashSet<>();

        int group = 0;
        ShipmentPosition temp = null;
        for (ShipmentPosition position : list) {

            if (temp != null && comparator.compare(temp, position) != 0) {
                //eine neue Gruppe ist nachweisbar!

                //die erstellen wir nun
                groups.add(ids);

                //und starten direkt eine neue
                group++;

                // A new set is needed because the old one is now held by groups.
                ids = new HashSet<>();

            }

            //Bezugsnummer und Absender übernehmen wir für die erste Position
            //und für jede weitere Position derselben Gruppe
            dialog.setReference(group, position.getClearanceNumber());
            dialog.setSender(group, position.getOriginator());

            //wir ergänzen die neue Position nun in die Gruppe
            dialog.setQuantity(group, position.getFormat(), position.getQuantity());
            ids.add(position.getUuid());
            // The previous position is kept so it can be compared with the next one.
            temp = position;
        }

        // If there are no positions at all, no group is created.
        if (!ids.isEmpty()) {
            groups.add(ids);
        }

        dialog.init();
        dialog.setModal(true);
        // A modal dialog blocks here until it is closed, so open returns only once editing has
        // ended.
        dialog.setVisible(true);
    }

    /**
     * Gibt an, ob aktuell alle Positionen aus den Gruppen einzigartig sind.
     * Einzigartig sind sie - in diesem Kontext - dann, wenn es keine zwei
     * Gruppen gibt, deren erste Sendung den gleichen Absender und dazu die
     * gleiche Bezugsnummer besitzt.
     *
     * @return {@code true}, wenn alle Elemente in den Groups einzigartig sind, {@code false} sonst.
     */
    boolean isUnique() {
        Set<ShipmentKey> unique = new HashSet<>();

        for (int id = 0; id < groups.size(); id++) {

            //die erste Sendung steht für die ganze Gruppe
            UUID uuid = groups.get(id).iterator().next();
            var position = repository.getOrderItem(uuid);
            ShipmentKey key = new ShipmentKey(position.getOriginator(), position.getClearanceNumber());

            if (unique.contains(key)) {
                return false;
            }

            unique.add(key);

        }

        return true;
    }

    /**
     * Vergleicht zwei Sendungen zuerst über den Absender und danach über die
     * Bezugsnummer.
     */
    private final static class OrderComparator implements Comparator {

        public int compareItems(ShipmentPosition item1, ShipmentPosition item2) {
            // Senders are checked with equals first, and only differing senders are ordered by
            // their toString.
            if (!item1.getSender().equals(item2.getSender())) return item1.getSender().toString().compareTo(item2.getSender().toString());
            // References must not be null here; createGroup always sets "".
            return item1.getClearanceNumber().compareTo(item2.getClearanceNumber());
        }

        @Override
        public int compare(Object o1, Object o2) {
            // Anything other than a ShipmentPosition throws ClassCastException.
            ShipmentPosition item1 = (ShipmentPosition) o1;
            ShipmentPosition item2 = (ShipmentPosition) o2;

            return compareItems(item1, item2);
        }
    }
}
