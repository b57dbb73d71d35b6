package de.syrezo.rubens.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Eingabedatenstrom, welcher sich nicht durch die schließende Methode schließen
 * lässt.
 * 
 */
public class NonClosingInputStream extends FilterInputStream {

    public NonClosingInputStream(InputStream in) {
        super(in);
    }

    @Override
    public void close() throws IOException {
        // Tue nichts
    }

}
