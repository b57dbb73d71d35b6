package codebase;

import java.io.IOException;

/**
 * Stand-in for a numeric field (see Data4); a blank field reads as 0.
 */
public class Field4double extends Field4 {

    public Field4double(Data4 data, String name) throws Error4field {
        super(data, name);
    }

    public Double get() throws Error4unexpected, Error4message, IOException {
        Object value = data.getValue(index);
        return value == null ? 0.0 : ((Number) value).doubleValue();
    }

    public void set(double value) throws Error4unexpected, Error4message, IOException {
        data.setValue(index, value);
    }
}
