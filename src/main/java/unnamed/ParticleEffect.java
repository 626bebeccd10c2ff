/*
 * Animates weather-like particle fields over the camera view. While AutoBot2.overlayEnabled is
 * set, it also draws flakes, drops, sparks, a trailing follower sprite and periodic white flashes,
 * all kept in the Animator singleton. Particle positions are in tenths of a pixel. update() moves
 * them by type, and recycle() respawns a particle above the view, or, once done is set, removes it
 * and finishes the effect when none remain. Gust strength, its cooldown and wind direction are
 * static, so every instance shares one wind.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCore;

public final class ParticleEffect extends Effect
{
	private static Sprite sprite;
	private static Sprite snowSprite;
	/**
	 * Selects the rule used in update() and draw(): types 0 and 2 are drawn as short lines, types
	 * 1 and 3 as frames of a sprite sheet.
	 */
	private byte type = 0;
	private int count = 0;
	/**
	 * Seconds of type 2 fade-out already applied, compared with whole seconds since startTime.
	 */
	public int elapsed;
	private int startTime;
	/**
	 * Value 5 means calm; a gust raises it, and it decays back to 5 once cooldown reaches 0.
	 */
	private static int gustStrength = 5;
	private static int cooldown;
	/**
	 * Chosen once for the class and multiplied by gustStrength in the x step of types 1 to 3.
	 */
	private static int windDirection = MathUtil.range(1, -1);

	private Vector particles = new Vector();

	public final void onFinish()
	{
		super.onFinish();
	}

	public ParticleEffect(int effectType, int amount)
	{
		this.type = (byte) effectType;
		// The count starts at ten per amount (five at scale 1), but types 0, 1 and 3 replace it.
		// E.g. on a 240×320 screen, type 0 gets 76800 / 1000 + 50 = 126 particles and type 3 gets
		// 76.
		this.count = amount * 10;

		if(GameCanvas.scale == 1) this.count = amount * 5;

		this.startTime = (int) (System.currentTimeMillis() / 1000L);
		Particle particle;
		switch(effectType)
		{
			case 0:
				count = GameCore.width * GameCore.height / 1000 + 50;
				break;
			case 1:
				this.count = 30;

				// This sheet is loaded only while the static field is null, whereas type 3 loads
				// its sheet on every construction.
				if(sprite == null)
				{
					Loader.begin(Strings.loadingText);
					sprite = Sprite.load("cobay", 16 * GameCanvas.scale, 10 * GameCanvas.scale);
					Loader.end();
				}
				break;
			case 2:
			default:
				break;
			case 3:
				this.count = GameCore.width * GameCore.height / 1000;
				Loader.begin(Strings.loadingText);
				snowSprite = Sprite.load("tuyet", 5 * GameCanvas.scale, 5 * GameCanvas.scale);
				Loader.end();
				break;
		}

		for(int i = 0; i < this.count; ++i)
		{
			// Spawn y lies within two screen heights above the camera; x runs from half a screen
			// left of 0 to half a screen past cellSize * cellCount. Both are stored times 10.
			particle = new Particle(0, (Camera.current().y - (GameCore.height << 1) + MathUtil.next(GameCore.height << 1)) * 10);
			particle.posX = (-GameCore.width / 2 + MathUtil.next(GameState.cellSize * GameState.cellCount + GameCore.width)) * 10;
			// Types 2 and 3 use three kinds, the others four; kind scales fall speed, drift, line
			// length and parallax.
			if(effectType == 3 || this.type == 2)
			{
				particle.kind = MathUtil.next(3);
			}
			else
			{
				particle.kind = MathUtil.next(4);
			}

			particle.period = 16 + (MathUtil.next(3) << 2);
			particle.velX = MathUtil.range(-1, 1);
			particle.frame = MathUtil.next(particle.period);
			particle.variant = (byte) MathUtil.next(20);
			this.particles.addElement(particle);
		}

		// Only type 2 is sorted, ascending by kind, so its lower kinds are drawn first and are
		// removed first during the fade-out.
		if(effectType == 2)
		{
			// order the particles by kind
			for(int i = 0; i < this.particles.size() - 1; ++i)
			{
				particle = (Particle) this.particles.elementAt(i);

				for(int j = i + 1; j < this.particles.size(); ++j)
				{
					Particle other;
					if(particle.kind > (other = (Particle) this.particles.elementAt(j)).kind)
					{
						this.particles.setElementAt(particle, j);
						this.particles.setElementAt(other, i);
						particle = other;
					}
				}
			}

			return;
		}
	}

	public final void update()
	{
		int roll = 1;
		// A gust can start only on one frame in six; on other frames roll stays 1.
		if(GameCore.frameCount % 6 == 3)
		{
			roll = MathUtil.next(15);
		}

		// A new gust starts only after the previous one has fully decayed to 5.
		if(roll == 0 && gustStrength == 5)
		{
			gustStrength = 5 + MathUtil.next(20);
			cooldown = 50 + MathUtil.next(100);
		}

		if(cooldown > 0)
		{
			--cooldown;
		}

		// After the cooldown, gustStrength drops by one every fourth frame until it is back at 5.
		if(cooldown == 0)
		{
			if(gustStrength > 5 && GameCore.frameCount % 4 == 2)
			{
				--gustStrength;
			}
		}

		int offset;
		Particle particle;
		ParticleEffect effect;

		switch(this.type)
		{
			case 0:
				for(int i = 0; i < this.count; ++i)
				{
					particle = (Particle) this.particles.elementAt(i);
					// Type 0 kind 0 falls 15 + 9 = 24 tenths per update and drifts 4; kind 3 falls
					// 60 + 0 = 60 and drifts 16.
					particle.posY += (particle.kind + 1) * 15 + (3 - particle.kind) * 3;
					++particle.velY;
					particle.posX += particle.kind + 1 << 2;
					// Respawn happens at a kind-dependent line above the view's bottom, e.g. 200
					// pixels above it for kind 0 and 50 for kind 3.
					if(particle.posY / 10 > Camera.current().y + GameCore.height - (4 - particle.kind) * 50)
					{
						this.recycle(particle);
					}

					// The parallax shift, also applied in draw(). Camera x 600 gives 600 * 40 /
					// 120 = 200 for kind 0 and -100 for kind 3. A particle more than 10 pixels
					// outside the view wraps by width + 20.
					offset = Camera.current().x * ((2 - particle.kind) * 20) / 120;
					if(particle.posX / 10 + offset < Camera.current().x - 10)
					{
						particle.posX += (GameCore.width + 20) * 10;
					}

					if(particle.posX / 10 + offset > Camera.current().x + GameCore.width + 10)
					{
						particle.posX -= (GameCore.width + 20) * 10;
					}
				}
				break;
			case 1:
				for(int i = 0; i < this.count; ++i)
				{
					particle = (Particle) this.particles.elementAt(i);
					particle.posY += 10;
					particle.posX += particle.velX * 10 + gustStrength * windDirection;
					++particle.frame;
					if(particle.frame >= particle.period)
					{
						particle.frame = 0;
					}

					// Types 1 to 3 respawn at a fixed world line, rowCount * cellCount minus (4 -
					// kind) * 20 pixels, not relative to the camera.
					if(particle.posY / 10 > GameState.rowCount * GameState.cellCount - (4 - particle.kind) * 20)
					{
						this.recycle(particle);
					}
				}
				break;
			case 2:

				// Each second past startTime removes five particles from the front of the
				// kind-sorted list, ending the effect as soon as the list empties.
				if(System.currentTimeMillis() / 1000L - this.startTime > this.elapsed)
				{
					++this.elapsed;

					for(int i = 0; i < 5; ++i)
					{
						this.particles.removeElementAt(0);
						this.count = this.particles.size();
						if(this.count == 0)
						{
							super.onFinish();
							return;
						}
					}
				}
				for(int i = 0; i < this.count; ++i)
				{
					particle = (Particle) this.particles.elementAt(i);
					particle.posY += (particle.kind + 2) * 5;
					particle.posX += (particle.kind + 1 << 1) + gustStrength * windDirection;
					if(particle.posY / 10 > GameState.rowCount * GameState.cellCount - (4 - particle.kind) * 20)
					{
						this.recycle(particle);
					}
				}
				break;
			case 3:
				for(int i = 0; i < this.count; ++i)
				{
					particle = (Particle) this.particles.elementAt(i);
					particle.posY += (particle.kind + 4) * 3;
					particle.posX += (particle.kind + 1 << 1) + gustStrength * windDirection;
					if(particle.posY / 10 > GameState.rowCount * GameState.cellCount - (4 - particle.kind) * 20)
					{
						this.recycle(particle);
					}
				}
				break;
		}
	}

	private void recycle(Particle particle)
	{
		// Once done is set, particles that leave are removed rather than respawned, so the field
		// thins out and finishes with the last one.
		if(super.done)
		{
			this.particles.removeElement(particle);
			this.count = this.particles.size();
			if(this.particles.size() == 0)
			{
				super.onFinish();
				return;
			}
		}
		else
		{
			particle.posY = (Camera.current().y - (GameCore.height << 1) + MathUtil.next(GameCore.height << 1)) * 10;
			particle.posX = (-GameCore.width / 2 + MathUtil.next(GameState.cellSize * GameState.cellCount + GameCore.width)) * 10;
		}
	}

	public final void draw(Graphics graphics)
	{
		GameCore.drawBackground(graphics);
		// After this translate, posX / 10 and posY / 10 are drawn as world pixels.
		graphics.translate(-Camera.current().x, -Camera.current().y);
		// The particles: types 1 and 3 a frame of their sheet (type 1 animated over its period, in
		// the row of its kind; type 3 by variant), types 0 and 2 short light lines as long as their kind.
		Sprite sheet = this.type == 1 ? sprite : snowSprite;
		for(int i = 0; i < this.particles.size(); ++i)
		{
			Particle particle = (Particle) this.particles.elementAt(i);
			int x = particle.posX / 10 + (this.type == 0 ? Camera.current().x * ((2 - particle.kind) * 20) / 120 : 0);
			if(this.type == 1 || this.type == 3)
			{
				// Frames are picked from the sheet size. A 64-pixel-wide sheet of 16-pixel frames
				// has 4 columns, so a type 1 particle at frame 10 of period 20 draws column 10 * 4
				// / 20 = 2.
				int columns = sheet.image.getWidth() / sheet.frameWidth;
				int column = (this.type == 1 ? particle.frame * columns / particle.period : particle.variant) % columns;
				int row = particle.kind % (sheet.image.getHeight() / sheet.frameHeight);
				graphics.drawRegion(sheet.image, column * sheet.frameWidth, row * sheet.frameHeight, sheet.frameWidth, sheet.frameHeight, 0, x, particle.posY / 10, Graphics.HCENTER | Graphics.VCENTER);
			}
			else
			{
				graphics.setColor(0xe8f0ff);
				graphics.drawLine(x, particle.posY / 10, x + particle.kind, particle.posY / 10 + (particle.kind + 1) * 2);
			}
		}

		Animator animator = Animator.get();
		// Everything below runs only while overlayEnabled. Flakes advance here, once per paint.
		if(AutoBot2.overlayEnabled)
		{
			animator.width = GameCore.mapWidth;
			animator.height = GameCore.mapHeight;
			// The overlay area is at least the screen: the width grows to screen width + 100 when
			// the map is no wider than the screen.
			if(animator.width <= GameCore.width)
			{
				animator.width = GameCore.width + 100;
			}

			if(animator.height < GameCore.height)
			{
				animator.height = GameCore.height;
			}

			// Each of the six pools must hold at least 25 entries. An entry below the area
			// restarts at y 0 with a random x, frame and speed, and drops get speedX = -speedY so
			// they fall diagonally.
			for(int i = 0; i < 25; ++i)
			{
				Flake flake;
				if((flake = (Flake) animator.flakesA.elementAt(i)).y > animator.height)
				{
					flake.y = 0;
					flake.x = animator.random(animator.width, true);
					flake.frame = animator.random(16, true);
					flake.speedX = animator.random(3, false);
					flake.speedY = animator.random(2, true) + 1;
				}

				flake.y += flake.speedY;
				flake.x += flake.speedX;
				++flake.frame;
				if(flake.frame >= 16)
				{
					flake.frame = 0;
				}

				if((flake = (Flake) animator.flakesB.elementAt(i)).y > animator.height)
				{
					flake.y = 0;
					flake.x = animator.random(animator.width, true);
					flake.frame = animator.random(3, true);
					flake.speedX = animator.random(3, false);
					flake.speedY = animator.random(2, true) + 1;
				}

				flake.y += flake.speedY;
				flake.x += flake.speedX;
				if((flake = (Flake) animator.flakesC.elementAt(i)).y > animator.height)
				{
					flake.y = 0;
					flake.x = animator.random(animator.width, true);
					flake.frame = animator.random(16, true);
					flake.speedX = animator.random(3, false);
					flake.speedY = animator.random(2, true) + 1;
				}

				flake.y += flake.speedY;
				flake.x += flake.speedX;
				++flake.frame;
				if(flake.frame >= 16)
				{
					flake.frame = 0;
				}

				if((flake = (Flake) animator.dropsA.elementAt(i)).y > animator.height)
				{
					flake.y = 0;
					flake.x = animator.random(animator.width, true);
					flake.frame = animator.random(12, true);
					flake.speedY = animator.random(2, true) + 7;
					flake.speedX = -flake.speedY;
				}

				flake.y += flake.speedY;
				flake.x += flake.speedX;
				++flake.frame;
				if(flake.frame >= 12)
				{
					flake.frame = 0;
				}

				if((flake = (Flake) animator.dropsB.elementAt(i)).y > animator.height)
				{
					flake.y = 0;
					flake.x = animator.random(animator.width, true);
					flake.frame = animator.random(4, true);
					flake.speedY = animator.random(2, true) + 7;
					flake.speedX = -flake.speedY;
				}

				flake.y += flake.speedY;
				flake.x += flake.speedX;
				if((flake = (Flake) animator.sparks.elementAt(i)).y > animator.height)
				{
					flake.y = 0;
					flake.x = animator.random(animator.width, true);
					flake.frame = animator.random(32, true);
					flake.speedX = animator.random(3, false);
					flake.speedY = animator.random(2, true) + 1;
				}

				flake.y += flake.speedY;
				flake.x += flake.speedX;
				++flake.frame;
				if(flake.frame >= 32)
				{
					flake.frame = 0;
				}
			}

			// Followers 1 to 3 use animSpeed 2, others 3; since tick wraps at 9 * animSpeed, tick
			// / 9 selects frames 0 to animSpeed - 1.
			if(AutoBot2.followerId == 1 || AutoBot2.followerId == 2 || AutoBot2.followerId == 3)
			{
				animator.animSpeed = 2;
			}
			else
			{
				animator.animSpeed = 3;
			}

			// Map ids 24 and -1 skip this block. Otherwise frame cycles 0 to 23, giving topLayer
			// frames 0 to 2 (frame / 8) and sideLayer frames 0 to 3 (frame / 6).
			if(GameState.mapId != 24 && GameState.mapId != -1)
			{
				++animator.frame;
				animator.frame %= 24;
				if(animator.topOn)
				{
					animator.topLayer.setFrame(animator.frame / 8);
					animator.topLayer.setPosition(AutoBot2.posX - 20, AutoBot2.posY + 20);
					animator.topLayer.paint(graphics);
				}

				if(animator.sideOn)
				{
					animator.sideLayer.setFrame(animator.frame / 6);
					animator.sideLayer.setPosition(AutoBot2.posX - 40, AutoBot2.posY - 10);
					animator.sideLayer.paint(graphics);
				}

				if(AutoBot2.followerId != 0)
				{
					Image image = animator.image();
					animator.tick++;
					animator.tick %= 9 * animator.animSpeed;
					// Transform 2 mirrors the image when the target is not to the right. The image is
					// centred on the point, and the shadow's bottom centre sits below it.
					graphics.drawRegion(image, 0, animator.tick / 9 * animator.frameHeight(), animator.image().getWidth(), animator.frameHeight(), AutoBot2.posX - animator.posX > 0 ? 0 : 2, animator.posX, animator.posY, Graphics.HCENTER | Graphics.VCENTER);
					graphics.drawImage(animator.shadow, animator.posX, animator.posY + animator.frameHeight(), Graphics.HCENTER | Graphics.BOTTOM);
				}
			}

			// The follower steps 5 pixels toward AutoBot2 only when it is more than 50 away
			// horizontally, more than 10 below, or more than 40 above.
			if(AutoBot2.posX - animator.posX > 50)
			{
				animator.posX += 5;
			}

			if(AutoBot2.posX - animator.posX < -50)
			{
				animator.posX -= 5;
			}

			if(AutoBot2.posY - animator.posY > 10)
			{
				animator.posY += 5;
			}

			if(AutoBot2.posY - animator.posY < -40)
			{
				animator.posY -= 5;
			}

			for(int i = 0; i < 25; ++i)
			{
				Flake flake;
				if(animator.flakesAOn)
				{
					flake = (Flake) animator.flakesA.elementAt(i);
					animator.flakesALayer.setFrame(flake.frame / 4);
					// Every pool is drawn shifted by mapHeight - height, the same offset used for
					// the flash rectangle.
					animator.flakesALayer.setPosition(flake.x, flake.y - (GameCore.height - GameCore.mapHeight));
					animator.flakesALayer.paint(graphics);
				}

				if(animator.flakesBOn)
				{
					flake = (Flake) animator.flakesB.elementAt(i);
					animator.flakesBLayer.setFrame(flake.frame);
					animator.flakesBLayer.setPosition(flake.x, flake.y - (GameCore.height - GameCore.mapHeight));
					animator.flakesBLayer.paint(graphics);
				}

				if(animator.flakesCOn)
				{
					flake = (Flake) animator.flakesC.elementAt(i);
					animator.flakesCLayer.setFrame(flake.frame / 4);
					animator.flakesCLayer.setPosition(flake.x, flake.y - (GameCore.height - GameCore.mapHeight));
					animator.flakesCLayer.paint(graphics);
				}

				if(animator.dropsAOn)
				{
					flake = (Flake) animator.dropsA.elementAt(i);
					animator.dropsALayer.setFrame(flake.frame / 4);
					animator.dropsALayer.setPosition(flake.x, flake.y - (GameCore.height - GameCore.mapHeight));
					animator.dropsALayer.paint(graphics);
				}

				if(animator.dropsBOn)
				{
					flake = (Flake) animator.dropsB.elementAt(i);
					animator.dropsBLayer.setFrame(flake.frame);
					animator.dropsBLayer.setPosition(flake.x, flake.y - (GameCore.height - GameCore.mapHeight));
					animator.dropsBLayer.paint(graphics);
				}

				if(animator.sparksOn)
				{
					flake = (Flake) animator.sparks.elementAt(i);
					animator.sparksLayer.setFrame(flake.frame / 4);
					animator.sparksLayer.setPosition(flake.x, flake.y - (GameCore.height - GameCore.mapHeight));
					animator.sparksLayer.paint(graphics);
				}
			}

			if(animator.flashOn)
			{
				// Within each cycle the area flashes white from 4000 to 4100, 4300 to 4800 and
				// 5000 to 5200 ms after lastFlashTime; past 15000 ms the cycle restarts.
				if(System.currentTimeMillis() - animator.lastFlashTime > 4000L && System.currentTimeMillis() - animator.lastFlashTime < 4100L || System.currentTimeMillis() - animator.lastFlashTime > 4300L && System.currentTimeMillis() - animator.lastFlashTime < 4800L || System.currentTimeMillis() - animator.lastFlashTime > 5000L && System.currentTimeMillis() - animator.lastFlashTime < 5200L)
				{
					graphics.setColor(16777215);
					graphics.fillRect(0, -(GameCore.height - GameCore.mapHeight), animator.width, animator.height);
				}

				if(System.currentTimeMillis() - animator.lastFlashTime > 15000L)
				{
					animator.lastFlashTime = System.currentTimeMillis();
					return;
				}
			}
			return;
		}
	}
}
