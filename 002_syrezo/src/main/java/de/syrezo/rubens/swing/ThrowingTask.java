package de.syrezo.rubens.swing;

/**
 * Like Runnable, but run may throw any exception.
 */
public interface ThrowingTask {
   /**
    * Diese Methode fuehrt die Aufgabe aus.
    * 
    * @throws Exception falls die Aufgabe nicht ausgefuehrt werden kann
    */
   public void run() throws Exception;
}
