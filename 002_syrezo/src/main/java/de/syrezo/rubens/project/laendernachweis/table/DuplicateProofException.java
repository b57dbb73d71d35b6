/*
 * Checked exception that ProofTableModel throws when a proof code is already listed.
 */
package de.syrezo.rubens.project.laendernachweis.table;

public class DuplicateProofException extends Exception{
}
