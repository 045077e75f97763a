/*
 * Stand-in for the widget toolkit (oracle.bali.ewt), which can't be had here: an event whose
 * default action the listener can stop.
 */
package oracle.bali.ewt.event;

public interface Cancelable
{
  /**
   * Stops what the event announces: the page change, or the cell edit.
   */
  void cancel();
}
