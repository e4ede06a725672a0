package welvovia.gui;

/**
 * Ce bloc ne fait rien
 */
public final class IdleStage extends SignalBlock
{
  /**
   * Overrides nothing and relies entirely on the behaviour inherited from SignalBlock.
   */
  public IdleStage()
  {
  }
}
