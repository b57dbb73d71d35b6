package codebase;

import java.io.File;

/**
 * Stand-in for a dBase file opened through the native library (see Data4).
 */
public class Data4jni extends Data4 {

    /**
     * Opens the file; a name without extension gets ".dbf".
     */
    public Data4jni(Code4jni code, String name) throws Error4file, Error4unexpected {
        super(code, new File(name.toLowerCase().endsWith(".dbf") ? name : name + ".dbf"));
    }
}
