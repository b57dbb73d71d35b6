/*
 * Combo box that offers five count ranges and turns a selected range into one representative
 * number, or a number into the range that holds it. The two static conversions are used by the
 * selection getter and setter, and a value over 300 selects nothing.
 */
package de.syrezo.rubens.widgets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class Numbers extends JComboBox<String> {
    
    private static final String RANGE_51_300 = "51-300";
    private static final String RANGE_21_50 = "21-50";
    private static final String RANGE_11_20 = "11-20";
    private static final String RANGE_6_10 = "6-10";
    private static final String RANGE_0_5 = "0-5";
    private static final long serialVersionUID = 1L;

    public Numbers() {
        super(new DefaultComboBoxModel<String>(new String[]{RANGE_0_5, RANGE_6_10, RANGE_11_20, RANGE_21_50, RANGE_51_300} ));
    }
    
    public double getSelectedEstimate() {
        return toEstimate((String)getSelectedItem());
    }
    
    public void setSelectedEstimate(double estimate) {
        setSelectedItem(toRange(estimate));
    }
    
    public static double toEstimate(String range) {
        // A null or unknown range gives 0.0, for example when nothing is selected.
        double result = 0.0;
        if (RANGE_0_5.equals(range)) {
            result = 2.0;
        }
        else if (RANGE_6_10.equals(range)) {
            result = 8.0;
        }
        else if (RANGE_11_20.equals(range)) {
            result = 15.0;
        }
        else if (RANGE_21_50.equals(range)) {
            result = 32.0;
        }
        else if (RANGE_51_300.equals(range)) {
            result = 150.0;
        }
        return result;
    }
    
    public static String toRange(double estimate) {
        // Upper bounds are inclusive and checked in ascending order: 5.0 gives "0-5", 5.5 gives
        // "6-10", and any negative number gives "0-5". Each estimate from toEstimate maps back to
        // its own range, so 32.0 gives "21-50".
        if (estimate <= 5.0) {
            return RANGE_0_5;
        }
        if (estimate <= 10.0) {
            return RANGE_6_10;
        }
        if (estimate <= 20.0) {
            return RANGE_11_20;
        }
        if (estimate <= 50.0) {
            return RANGE_21_50;
        }
        if (estimate <= 300.0) {
            return RANGE_51_300;
        }
        // Above 300 there is no range, and setSelectedEstimate then passes null to
        // setSelectedItem.
        return null;
    }
}
