package de.syrezo.rubens.forms.postlabel;

import de.syrezo.quantity.Mass;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group of components of the postal sticker form.
 * 
 */
public class SlotSet {

    private final NumericField total = new NumericField(7);

    /**
     * The initializer fills every SlotNumber. A null slot key makes get return null, and the
     * setters then throw NullPointerException.
     */
    private final Map<SlotNumber, CheckMark> checkmarks = new HashMap<>();

    private final Map<SlotNumber, NumericField> numbers = new HashMap<>();

    private final Map<SlotNumber, NumericField> dates = new HashMap<>();

    private final Map<SlotNumber, NumericField> codes = new HashMap<>();

    {
        for (SlotNumber number : SlotNumber.values()) {
            checkmarks.put(number, new CheckMark());
            numbers.put(number, new NumericField(7));
            dates.put(number, new NumericField(9));
            codes.put(number, new NumericField(7));
        }
    }

    /**
     * Sets the total number of components.
     * 
     * @param nrOfParts
     *            Number of parts
     */
    public void setTotal(int nrOfParts) {
        // Zero is written as an empty entry, and more than seven digits empty the field.
        total.setNumber(nrOfParts);
    }

    /**
     * Activates the component.
     * 
     * @param slotNumber
     *            Number of slot.
     * @param active
     *            True.
     */
    public void setCheckmark(SlotNumber slotNumber, boolean active) {
        checkmarks.get(slotNumber).setChecked(active);
    }

    /**
     * Set the package number of the slot.
     * 
     * @param slotNumber
     *            Number of slot.
     * @param value
     *            Packagenumber.
     */
    public void setNumber(SlotNumber slotNumber, int value) {
        numbers.get(slotNumber).setNumber(value);
    }

    /**
     * Set the date of the slot.
     * 
     * @param slotNumber
     *            Number of slot.
     * @param date
     *            Weight date.
     */
    public void setDate(SlotNumber slotNumber, Mass date) {
        // intValue drops any fractional part before the value is written. A null date throws
        // NullPointerException.
        dates.get(slotNumber).setNumber(date.getValue().intValue());
    }

    /**
     * Set the code of the slot.
     * 
     * @param slotNumber
     *            Number of slot.
     * @param code
     *            Code.
     */
    public void setCode(SlotNumber slotNumber, int code) {
        codes.get(slotNumber).setNumber(code);
    }

    // The forms fill a slot under several names; each goes to the slot's field of its type:
    // a flag to the checkmark, a count to the number, a weight to the date field, and discount,
    // option and total counts to the code. A plain count goes to the set's total.

    public void set(SlotNumber slotNumber, boolean active) {
        setCheckmark(slotNumber, active);
    }

    public void set(SlotNumber slotNumber, int value) {
        setNumber(slotNumber, value);
    }

    public void set(SlotNumber slotNumber, Mass weight) {
        setDate(slotNumber, weight);
    }

    public void setSlot(SlotNumber slotNumber, boolean active) {
        setCheckmark(slotNumber, active);
    }

    public void setSlot(SlotNumber slotNumber, int value) {
        setNumber(slotNumber, value);
    }

    public void setSlot(SlotNumber slotNumber, Mass weight) {
        setDate(slotNumber, weight);
    }

    public void setChecked(SlotNumber slotNumber, boolean active) {
        setCheckmark(slotNumber, active);
    }

    public void setMark(SlotNumber slotNumber, boolean active) {
        setCheckmark(slotNumber, active);
    }

    public void setFlag(SlotNumber slotNumber, boolean active) {
        setCheckmark(slotNumber, active);
    }

    public void setCount(SlotNumber slotNumber, int value) {
        setNumber(slotNumber, value);
    }

    public void setSlotCount(SlotNumber slotNumber, int value) {
        setNumber(slotNumber, value);
    }

    public void setQuantity(SlotNumber slotNumber, int value) {
        setNumber(slotNumber, value);
    }

    public void setSlotQuantity(SlotNumber slotNumber, int value) {
        setNumber(slotNumber, value);
    }

    public void setPieceCount(SlotNumber slotNumber, int value) {
        setNumber(slotNumber, value);
    }

    public void setServiceCount(SlotNumber slotNumber, int value) {
        setNumber(slotNumber, value);
    }

    public void put(SlotNumber slotNumber, int value) {
        setNumber(slotNumber, value);
    }

    public void setWeight(SlotNumber slotNumber, Mass weight) {
        setDate(slotNumber, weight);
    }

    public void setSlotWeight(SlotNumber slotNumber, Mass weight) {
        setDate(slotNumber, weight);
    }

    public void setRate(SlotNumber slotNumber, Mass weight) {
        setDate(slotNumber, weight);
    }

    public void addQuantity(SlotNumber slotNumber, int value) {
        setCode(slotNumber, value);
    }

    public void setDiscountQuantity(SlotNumber slotNumber, int value) {
        setCode(slotNumber, value);
    }

    public void setOptionCount(SlotNumber slotNumber, int value) {
        setCode(slotNumber, value);
    }

    public void setSlotTotal(SlotNumber slotNumber, int value) {
        setCode(slotNumber, value);
    }

    public void setFee(int nrOfParts) {
        setTotal(nrOfParts);
    }

    public void setQuantity(int nrOfParts) {
        setTotal(nrOfParts);
    }

    public void setFreeQuantity(int nrOfParts) {
        setTotal(nrOfParts);
    }

    public void setFreeCount(int nrOfParts) {
        setTotal(nrOfParts);
    }

    /**
     * Output order: the total, six checkmarks, a number and date pair per slot, then six codes.
     * That makes 25 entries in all.
     */
    void addComponents(List<Part> components) {
        components.add(total);

        for (SlotNumber number : SlotNumber.values()) {
            components.add(checkmarks.get(number));
        }

        for (SlotNumber number : SlotNumber.values()) {
            components.add(numbers.get(number));
            components.add(dates.get(number));
        }

        for (SlotNumber number : SlotNumber.values()) {
            components.add(codes.get(number));
        }

    }

}
