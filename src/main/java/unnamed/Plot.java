package unnamed;

/**
 * A seat of the board: kind is its player's kind, BattleState.emptyKind while free.
 */
public final class Plot extends GameSprite
{
	/**
	 * A seat is taken when this differs from BattleState.emptyKind.
	 */
	public byte kind;
}
