package unnamed;

import javax.microedition.lcdui.Graphics;
import java.util.Vector;

import main.GameCore;

/**
 * The board screen: the seats around the table, six values a seat, the values flying between
 * seats and moving between slots. Its commands go to the server as message type 29.
 */
public final class FarmScreen extends GameCanvas
{
	public static FarmScreen instance = new FarmScreen();
	public byte kind;
	/** The indices, as strings, of the seated cells of the round. */
	public Vector items = new Vector();
	public Vector effects = new Vector();
	public boolean busy;
	/**
	 * Empty until prepare sizes it to the seats.
	 */
	public byte[][] grid = new byte[0][6];
	public boolean[] planted = new boolean[0];
	public int[] crops = new int[0];
	public byte[] cropCodes = new byte[3];
	public int selected = -1;
	public int fromSlot;
	public int toSlot;
	public boolean moving;
	public int moveSteps;

	/** Sizes the board for the seats of BattleState.cells and places them around the table. */
	public final void prepare()
	{
		int count = BattleState.cells.size();
		this.grid = new byte[count][6];
		this.planted = new boolean[count];
		this.crops = new int[count];
		for(int i = 0; i < count; i++)
		{
			Plot plot = (Plot) BattleState.cells.elementAt(i);
			// Seats are spaced evenly: 3 seats on a 240 px screen sit at x 60, 120 and 180.
			plot.posX = GameCore.width * (i + 1) / (count + 1);
			// Even seats go to a quarter of the height, odd ones to half, so neighbours do not
			// overlap.
			plot.posY = i % 2 == 0 ? GameCore.height / 4 : GameCore.height / 2;
		}
		// Only Back until rebuild adds the play and select commands.
		this.leftCommand = new MenuItem(Strings.labelBack, 1, this);
		this.busy = true;
	}

	public final void clear()
	{
		this.effects.removeAllElements();
		this.moving = false;
		this.selected = -1;
	}

	public final void clearItems()
	{
		for(int i = 0; i < this.planted.length; i++)
		{
			this.planted[i] = false;
			this.crops[i] = 0;
		}
	}

	/** The commands of a seated player: play, pick the next seat, leave. */
	public final void rebuild()
	{
		this.rightCommand = new MenuItem(Strings.confirmText, 0, this);
		this.view = new MenuItem(Strings.labelSelect, 2, this);
		this.leftCommand = new MenuItem(Strings.labelBack, 1, this);
	}

	/** Once every seated row is updated the round is over. */
	public final void checkWin()
	{
		for(int i = 0; i < this.items.size(); i++)
		{
			// An empty items list ends the round at once.
			if(!this.planted[Integer.parseInt((String) this.items.elementAt(i))])
			{
				return;
			}
		}
		BattleState.started = false;
		GameCore.showNotice("Hết ván " + BattleState.round);
	}

	/** The level's slots are set: the table can be played. */
	public final void finishSetup()
	{
		this.busy = false;
	}

	public final void applyCrops(int[] values)
	{
		this.crops = values;
	}

	public final void refreshAll()
	{
		for(int i = 0; i < this.planted.length; i++)
		{
			this.planted[i] = true;
		}
		rebuild();
	}

	public final void select(byte selection)
	{
		this.selected = selection;
	}

	/** Command 0 plays the slot of the level's first code (the table's default), 1 leaves the table. */
	public final void handle(int command)
	{
		// Byte order: room, table, command, marked slot. ready drops after every command.
		new Message(29).putByte(BattleState.room).putByte(BattleState.table).putByte(command).putByte(AutoBot.getInstance().markedSlot()).send();
		BattleState.ready = false;
		if(command == 1)
		{
			// The handler and listener are dropped before leaving, so later table messages no
			// longer reach this screen.
			BattleState.handler = null;
			Session.getInstance().listener = null;
			GameCore.returnToGame();
		}
	}

	public final void handleAction(int action, int arg)
	{
		if(action == 2)
		{
			// Wraps round: with 4 seats, 3 goes to 0; from -1 it goes to 0.
			this.selected = (this.selected + 1) % BattleState.cells.size();
			return;
		}
		handle(action);
	}

	public final void update()
	{
		// Walks backwards so removeElementAt does not skip the next particle.
		for(int i = this.effects.size() - 1; i >= 0; i--)
		{
			Particle p = (Particle) this.effects.elementAt(i);
			// Turns toward the target by up to 20 degrees a step, then moves speed px.
			int goal = MathUtil.angle(p.targetX - p.posX, -(p.targetY - p.posY));
			// turn is in -180 to 179. With goal 10 and heading 350, normalize(-160) = 200, giving
			// turn 20.
			int turn = MathUtil.normalizeAngle(goal - p.kind + 180) - 180;
			p.kind = MathUtil.normalizeAngle(p.kind + (turn > 20 ? 20 : turn < -20 ? -20 : turn));
			// cos is scaled by 1024 and >> binds after *. Speed 4 at heading 0 gives 4096 >> 10 =
			// 4 px.
			p.posX += p.speed * MathUtil.cos(p.kind) >> 10;
			// Subtracted because angles are y-up while screen y grows downward, as in the negated
			// dy above.
			p.posY -= p.speed * MathUtil.sin(p.kind) >> 10;
			// Arrival means within one step on both axes.
			if(MathUtil.abs(p.targetX - p.posX) <= p.speed && MathUtil.abs(p.targetY - p.posY) <= p.speed)
			{
				this.effects.removeElementAt(i);
			}
		}
		// The move lasts moveSteps frames, then empties the source slot of the selected seat.
		if(this.moving && --this.moveSteps <= 0)
		{
			this.grid[this.selected][this.fromSlot] = 0;
			this.moving = false;
		}
		super.update();
	}

	public final void paint(Graphics g)
	{
		Draw.fill(0, 0, GameCore.width, GameCore.height, 0x2e6b3a, g);
		for(int i = 0; i < BattleState.cells.size(); i++)
		{
			Plot plot = (Plot) BattleState.cells.elementAt(i);
			// White for the selected seat, grey for an empty kind, yellow otherwise.
			g.setColor(i == this.selected ? 0xffffff : plot.kind == BattleState.emptyKind ? 0x999999 : 0xffff00);
			g.drawRect(plot.posX - 15, plot.posY - 10, 30, 20);
			// grid may hold fewer rows than cells if seats were added after prepare.
			for(int j = 0; j < 6 && i < this.grid.length; j++)
			{
				g.setColor(this.moving && i == this.selected && j == this.toSlot ? 0xff8000 : 0xffffff);
				// Six values 8 px apart, starting 24 px left of the seat.
				GameCore.font.drawString(g, String.valueOf(this.grid[i][j]), plot.posX - 24 + j * 8, plot.posY + 12, 0);
			}
			if(i < this.crops.length)
			{
				GameCore.font.drawString(g, String.valueOf(this.crops[i]), plot.posX, plot.posY - 8, 2);
			}
		}
		for(int i = 0; i < this.effects.size(); i++)
		{
			Particle p = (Particle) this.effects.elementAt(i);
			// variant is half the side of the square.
			Draw.fill(p.posX - p.variant, p.posY - p.variant, p.variant * 2, p.variant * 2, 0xffd700, g);
		}
		super.paint(g);
	}
}
