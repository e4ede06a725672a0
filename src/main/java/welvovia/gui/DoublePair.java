/*
 * A mutable pair of public double fields, both starting at zero.
 */
package welvovia.gui;

public final class DoublePair {

    public double first = 0;

    public double second = 0;

}
