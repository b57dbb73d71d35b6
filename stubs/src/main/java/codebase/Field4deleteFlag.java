package codebase;

/**
 * Stand-in for the deletion mark of the current record (see Data4).
 */
public class Field4deleteFlag {
    private final Data4 data;

    public Field4deleteFlag(Data4 data) {
        this.data = data;
    }

    public boolean isDeleted() {
        return data.isDeleted();
    }

    public void set(boolean deleted) {
        data.setDeleted(deleted);
    }
}
