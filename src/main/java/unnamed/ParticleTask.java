/*
 * Wraps one particle as a Task. step() adds its velocity, with velY growing by one each step,
 * until posY reaches period, then zeroes both velocities. paint() fills a width × kind block at
 * the scaled position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ParticleTask extends Task
{
	private final Particle particle;

	ParticleTask(Particle particle)
	{
		this.particle = particle;
	}

	public final void paint(Graphics graphics)
	{
		Draw.fill(this.particle.posX * GameCanvas.scale, this.particle.posY * GameCanvas.scale, this.particle.width, this.particle.kind, 5921542, graphics);
	}

	public final void step()
	{
		if(this.particle.posY < this.particle.period)
		{
			this.particle.posX += this.particle.velX;
			this.particle.posY += this.particle.velY;
			++this.particle.velY;
		}
		else
		{
			this.particle.velX = 0;
			this.particle.velY = 0;
		}
	}
}
