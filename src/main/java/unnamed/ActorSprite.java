/*
 * Draws a monster sprite over a shadow and runs a small state machine. States 0 and 1 ease x and y
 * toward the target while jumpStep arcs the height held in stateTimer. State 3 rises and then
 * removes the actor, state 4 falls back to rest, and state 2 stands still. render reads stateTimer
 * as a lift above y and advances a slow bob.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ActorSprite extends Entity {
   public short monsterId;
   short stateTimer;
   public int targetX;
   public int targetY;
   public int spawnIndex;
   byte jumpStep;
   private byte bobDirection;
   private byte bobOffset;
   private byte bobStep = 1;
   public byte variant;
   byte state;

   public ActorSprite() {
      this.layer = 5;
   }

   public ActorSprite(byte variant, short monsterId, int spawnIndex) {
      this.spawnIndex = spawnIndex;
      this.layer = 5;
      this.variant = variant;
      this.monsterId = monsterId;
      this.bobDirection = 0;
      MonsterInfo monsterInfo = MonsterTable.find(this.monsterId);
      this.spriteHeight = MonsterTable.entries[monsterInfo.tableIndex].height;
      this.bobOffset = (byte)MathUtil.nextInt(10);
   }

   public final void update() {
      switch(this.state) {
         case 0:
         case 1:
            // Each step closes a quarter of the gap: from x 0 toward 100 it goes 25, 43, 57 and so
            // on, and the snap below ends the tail.
            this.x = (short)(this.x + (short)(this.targetX - this.x >> 2));
            this.y = (short)(this.y + (short)(this.targetY - this.y >> 2));
            // A jumpStep of 6 adds 6, 5, and so on down to -6, a net lift of 0, so the arc lands
            // at the height it began.
            if (this.jumpStep >= -6) {
               this.stateTimer += this.jumpStep;
               --this.jumpStep;
            }

            // Snap to the target once close enough and landed
            if (MathUtil.abs(this.x - this.targetX) < 4 && MathUtil.abs(this.y - this.targetY) < 4 && this.stateTimer <= 1) {
               this.x = (short)this.targetX;
               this.y = (short)this.targetY;
               this.stateTimer = 0;
               this.jumpStep = 0;
               // State 1 is a one-way trip: the actor removes itself on arrival, while state 0
               // stays as state 2.
               if (this.state == 1) {
                  GameState.remove(this);
               }

               this.state = 2;
               return;
            }
            break;
         case 3:
            this.stateTimer += 3;
            if (this.stateTimer > 50) {
               GameState.remove(this);
            }
            break;
         case 4:
            if (this.stateTimer <= 0) {
               this.stateTimer = 0;
               this.state = 2;
               return;
            }

            this.stateTimer -= this.jumpStep;
            ++this.jumpStep;
         case 2:
         default:
      }
   }

   public final void render(Graphics graphics) {
      graphics.drawImage(GameState.shadowImage, this.x, this.y + 1, Graphics.HCENTER | Graphics.BOTTOM);
      if (this.variant == 0) {
         MonsterTable.find(this.monsterId).draw(graphics, this.x, this.y + this.bobOffset / 10 - this.stateTimer, Graphics.HCENTER | Graphics.BOTTOM);
      } else {
         this.spriteHeight = (short)(MonsterTable.findEntry(this.monsterId).spriteOffset + 10);
         MonsterTable.draw(graphics, this.monsterId, this.x, this.y + this.bobOffset / 10 - this.stateTimer, Graphics.HCENTER | Graphics.BOTTOM);
      }

      this.bobOffset += this.bobStep;
      // bobOffset swings between -10 and 10; the integer division by 10 in render shifts the
      // sprite only at those ends, and only by 1.
      if (MathUtil.abs(this.bobOffset) >= 10) {
         this.bobStep = (byte)(-this.bobStep);
      }

   }
}
