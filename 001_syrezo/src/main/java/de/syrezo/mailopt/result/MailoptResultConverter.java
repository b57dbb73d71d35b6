package de.syrezo.mailopt.result;

import de.syrezo.gtc.BaseGtcException;
import de.syrezo.mailopt.result.model.MailoptResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.zip.ZipOutputStream;

public interface MailoptResultConverter {
    /**
     * Constants in an interface are implicitly public static final, so every implementation shares
     * this one file name.
     */
    static final String resultFileName = "mailopt-result.xml";

    void configure(ResultConfig config);

    MailoptResult readResult(Date deadline, InputStream in) throws BaseGtcException;
    MailoptResult readResultLenient(Date deadline, InputStream in) throws BaseGtcException;
    void copyResult(InputStream in, OutputStream out) throws BaseGtcException;

    /**
     * Declares IOException as well as BaseGtcException, so callers must handle stream failures
     * during zipping as well as conversion failures.
     */
    void writeResultZip(InputStream in, ZipOutputStream zipOutputStream) throws BaseGtcException, IOException;
}
