package welvovia.gui;

/**
 * Ce bloc ne fait rien
 */
public final class IdleStage extends Module
{
  /**
   * Overrides nothing and relies entirely on the behaviour inherited from Module.
   */
  public IdleStage()
  {
  }
}
