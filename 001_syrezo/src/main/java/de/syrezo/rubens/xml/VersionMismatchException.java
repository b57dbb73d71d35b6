/*
 * Exception that keeps the version found in stored data and the version the reading class needs,
 * readable through its getters and both shown in the German message.
 */
package de.syrezo.rubens.xml;

import java.text.MessageFormat;

/**
 * The stored data carries another version than the reading class needs.
 */
public class VersionMismatchException extends XmlReadException {

  private static final long serialVersionUID = 1L;

  private final int foundVersion;

  private final int requiredVersion;

  public VersionMismatchException(int foundVersion, int requiredVersion) {
    // MessageFormat formats each int with the default locale's grouping, so a version of 1000
    // appears as "1,000" or "1.000".
    super(MessageFormat.format("Inkompatible Version \"{0}\" gefunden, benötigt \"{1}\".", foundVersion,
        requiredVersion));
    this.foundVersion = foundVersion;
    this.requiredVersion = requiredVersion;
  }

  public int getFoundVersion() {
    return foundVersion;
  }

  public int getRequiredVersion() {
    return requiredVersion;
  }
}
