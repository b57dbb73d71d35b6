package codebase;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a character field (see Data4). The file is read byte for byte; the field's
 * charset turns the bytes into text and back.
 */
public class Field4string extends Field4 {
    private String charset = "windows-1252";

    public Field4string(Data4 data, String name) throws Error4field {
        super(data, name);
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    /** The value padded with blanks to the field length, as the file holds it. */
    public String get() throws Error4unexpected, Error4message, IOException {
        Object value = data.getValue(index);
        String raw = value == null ? "" : value.toString();
        StringBuilder s = new StringBuilder(new String(raw.getBytes(StandardCharsets.ISO_8859_1), charset));
        while (s.length() < length()) {
            s.append(' ');
        }
        return s.toString();
    }

    /** Stores the value, cut to the field length. */
    public void set(String value) throws Error4unexpected, Error4message, IOException {
        try {
            String raw = new String(value.getBytes(charset), StandardCharsets.ISO_8859_1);
            data.setValue(index, raw.length() > length() ? raw.substring(0, length()) : raw);
        } catch (UnsupportedEncodingException e) {
            throw new Error4unexpected(Error4unexpected.FILE_ERROR, e.getMessage(), e);
        }
    }
}
