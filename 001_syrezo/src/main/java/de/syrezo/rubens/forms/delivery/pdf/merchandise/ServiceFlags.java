/*
 * Turns six on/off service options of a merchandise form into keyed values through one helper,
 * setFlag, so every public setter shares the same set-or-remove rule.
 */
package de.syrezo.rubens.forms.delivery.pdf.merchandise;

import de.syrezo.rubens.label.print.FormFieldBase;

public class ServiceFlags extends FormFieldBase {

    /**
     * Keys are literals equal to the lowercase setter name, so a set flag stores a value such as
     * "easy" under the key "easy".
     */
    public void setNichtAutomationsfaehig(boolean value) {
        setFlag("nichtautomationsfaehig", value);
    }
    
    public void setEasy(boolean value) {
        setFlag("easy", value);
    }
    
    public void setSachet(boolean value) {
        setFlag("sachet", value);
    }
    
    public void setWarenprobe(boolean value) {
        setFlag("warenprobe", value);
    }
    
    public void setAbholung(boolean value) {
        setFlag("abholung", value);
    }
    
    public void setTrackMatch(boolean value) {
        setFlag("trackmatch", value);
    }
    
    
    // A set flag stores its own key as value; an unset flag is removed.
    private void setFlag(String key, boolean value) {
        if (value) {
            setValue(key, key);
        } else {
            removeValue(key);
        }
    }
}
