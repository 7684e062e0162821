/*
 * Callback interface through which a KeySequenceDetector reports each sequence as an event.
 */
package app.keys;

/**
 * Receives the events of a KeySequenceDetector
 */
public interface KeySequenceListener {

   void onKeySequence(KeySequenceEvent e);
}
