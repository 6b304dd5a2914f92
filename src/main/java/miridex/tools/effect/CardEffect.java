/*
 * Abstract subtype of PieceEffect that adds no members or behavior of its own.
 */
package miridex.tools.effect;

public abstract class CardEffect extends PieceEffect{

}
