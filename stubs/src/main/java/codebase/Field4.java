package codebase;

/**
 * Stand-in for a field of the current record of a dBase file (see Data4).
 */
public class Field4 {
    protected final Data4 data;
    protected final int index;

    public Field4(Data4 data, String name) throws Error4field {
        this.data = data;
        this.index = data.fieldIndex(name);
    }

    public String name() {
        return data.fieldName(index);
    }

    public int length() {
        return data.fieldLength(index);
    }

    /** The dBase type letter: C, M, N, F, D or L. */
    public char type() {
        return data.fieldType(index);
    }

    public void setBlank() throws Error4unexpected, Error4message, java.io.IOException {
        data.setValue(index, null);
    }
}
