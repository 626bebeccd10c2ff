/*
 * Dispatches incoming farm/battle messages by type. Each payload is read in order from
 * message.data and written into FarmScreen.instance and BattleState statics, so both must be set
 * up before messages arrive. Any exception, including a short read, is printed and the rest of
 * that message is ignored.
 */
package unnamed;

import java.util.Vector;

import main.GameCore;
import main.GameMidlet;

public final class PacketHandler implements PacketListener
{

	public static PacketHandler instance = null;

	public final void handle(Message message)
	{
		try
		{
			// Both leading bytes are read before isValid runs, so every payload read below starts
			// after them even when the check fails.
			if(!BattleState.isValid(message.data.readByte(), message.data.readByte()))
			{
				return;
			}

			switch(message.type)
			{
				// Type 20 starts a round after clearing the screen and battle state. It then fills
				// items with the index of every cell whose kind is not emptyKind; e.g. kinds
				// [empty, 3, empty] give items ["1"].
				case 20:
				{
					byte round = message.data.readByte();
					FarmScreen.instance.kind = round;
					FarmScreen screen = FarmScreen.instance;
					screen.prepare();
					GameCore.reset();
					screen.clear();
					BattleState.reset();
					screen.items.removeAllElements();
					screen.clearItems();

					for(int i = 0; i < BattleState.cells.size(); ++i)
					{
						if(((Plot) BattleState.cells.elementAt(i)).kind != BattleState.emptyKind)
						{
							screen.items.addElement(String.valueOf(i));
						}
					}

					if(GameMidlet.player.kind != BattleState.emptyKind)
					{
						screen.rebuild();
					}
					else
					{
						screen.rightCommand = null;
						screen.view = null;
					}

					BattleState.ready = false;
					BattleState.started = true;
					BattleState.round = round;
					BattleState.startedAt = GameCore.nowMillis();
					return;
				}
				case 21:
				{
					byte row;
					// Row -1 ends the updates with a rebuild; any other row is followed by six
					// bytes for that grid row.
					if((row = message.data.readByte()) == -1)
					{
						FarmScreen.instance.rebuild();
						FarmScreen.instance.busy = false;
						return;
					}

					if(row != -1)
					{
						for(int i = 0; i < 6; ++i)
						{
							FarmScreen.instance.grid[row][i] = message.data.readByte();
						}

						FarmScreen screen = FarmScreen.instance;
						screen.selected = row;
						screen.planted[screen.selected] = true;
						screen.checkWin();
						return;
					}
					break;
				}
				case 37:
				{
					byte[] codes = new byte[3];

					for(int i = 0; i < 3; ++i)
					{
						codes[i] = message.data.readByte();
					}

					FarmScreen screen = FarmScreen.instance;
					screen.cropCodes = codes;
					Vector cells = new Vector();

					for(int i = 0; i < 6; ++i)
					{
						SlotCell cell = new SlotCell();
						// Of the six new cells, only the one whose index equals the first code
						// gets state 6; a code outside 0 to 5 marks none.
						if(i == screen.cropCodes[0])
						{
							cell.state = 6;
						}
						cells.addElement(cell);
					}

					AutoBot.getInstance().setItems(cells);
					screen.finishSetup();
					BattleState.startLevel();
					return;
				}
				case 49:
					return;
				case 51:
				{
					// One int is read per local cell, so the payload length must match
					// BattleState.cells.
					int[] crops = new int[BattleState.cells.size()];

					for(int i = 0; i < crops.length; ++i)
					{
						crops[i] = message.data.readInt();
					}

					FarmScreen.instance.applyCrops(crops);
					return;
				}
				case 60:
				{
					byte fromIndex = message.data.readByte();
					byte toIndex = message.data.readByte();
					int amount = message.data.readInt();
					FarmScreen screen = FarmScreen.instance;
					// An amount of zero still consumes the payload but spawns no particle.
					if(amount != 0)
					{
						GameSprite source = (Plot) BattleState.cells.elementAt(fromIndex);
						GameSprite target = (Plot) BattleState.cells.elementAt(toIndex);
						Particle particle = new Particle(source.posX, source.posY);
						particle.value = (short) amount;
						particle.frame = MathUtil.next(3);
						// velY holds MathUtil.angle of the source-to-target offset with y negated;
						// kind is that angle turned by turnDir times 90 and normalized.
						particle.velY = MathUtil.angle(target.posX - source.posX, -(target.posY - source.posY));
						particle.turnDir = (byte) MathUtil.range(-1, 1);
						particle.kind = MathUtil.normalizeAngle(particle.velY + particle.turnDir * 90);
						// fixed-point offset along the start direction
						int offsetX = 10 * MathUtil.cos(particle.kind) >> 10;
						// The shift divides by 1024, e.g. a cos result of 512 gives offsetX 10 *
						// 512 >> 10 = 5.
						int offsetY = -(10 * MathUtil.sin(particle.kind)) >> 10;
						particle.targetX = (short) target.posX;
						particle.targetY = (short) target.posY;
						particle.posX += offsetX;
						particle.posY += offsetY;
						particle.frame = 0;
						particle.variant = (byte) (MathUtil.next(4) + 2);
						particle.speed = (short) (8 + MathUtil.next(5));
						screen.effects.addElement(particle);
					}
					return;
				}
				case 62:
				{
					byte kind = message.data.readByte();
					FarmScreen.instance.kind = kind;

					for(int i = 0; i < BattleState.cells.size(); ++i)
					{
						for(int j = 0; j < 6; ++j)
						{
							FarmScreen.instance.grid[i][j] = message.data.readByte();
						}
					}

					FarmScreen.instance.refreshAll();
					return;
				}
				case 65:
				{
					byte row = message.data.readByte();
					byte fromSlot = message.data.readByte();
					byte toSlot = message.data.readByte();
					byte value = message.data.readByte();
					// The move is stored and animated only for distinct slots and a positive
					// value; moveSteps starts at 3.
					if(fromSlot != toSlot && value > 0)
					{
						FarmScreen.instance.grid[row][toSlot] = value;
						FarmScreen screen = FarmScreen.instance;
						if(fromSlot != toSlot)
						{
							screen.selected = row;
							screen.fromSlot = fromSlot;
							screen.toSlot = toSlot;
							screen.moving = true;
							screen.moveSteps = 3;
						}
						return;
					}
					break;
				}
				case 100:
				{
					byte selection = message.data.readByte();
					FarmScreen.instance.select(selection);
					return;
				}
				default:
					return;
			}

		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
