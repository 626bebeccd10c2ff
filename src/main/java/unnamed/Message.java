package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One message of the game protocol: a type and its payload. A received message is read through
 * data; a message to send is written with the put methods and sent with send().
 */
public final class Message
{
	public byte type;
	public DataInputStream data;
	private ByteArrayOutputStream buffer;
	private DataOutputStream out;

	/**
	 * A received message is read only through data; buffer stays null, so the put methods and
	 * payload() are not for it.
	 */
	public Message(int type, byte[] payload)
	{
		// The type is one byte on the wire; a type over 127 reads back negative.
		this.type = (byte) type;
		this.data = new DataInputStream(new ByteArrayInputStream(payload));
	}

	public Message(int type)
	{
		this.type = (byte) type;
		this.buffer = new ByteArrayOutputStream();
		this.out = new DataOutputStream(this.buffer);
	}

	/**
	 * Writes go to a byte array, so the IOException is ignored, and this is returned for chaining.
	 */
	public final Message putByte(int value)
	{
		try { this.out.writeByte(value); } catch(IOException e) {}
		return this;
	}

	public final Message putShort(int value)
	{
		try { this.out.writeShort(value); } catch(IOException e) {}
		return this;
	}

	public final Message putInt(int value)
	{
		try { this.out.writeInt(value); } catch(IOException e) {}
		return this;
	}

	/**
	 * writeUTF puts the string's two-byte length before it.
	 */
	public final Message putUTF(String value)
	{
		try { this.out.writeUTF(value); } catch(IOException e) {}
		return this;
	}

	/**
	 * Copies everything put so far.
	 */
	public final byte[] payload()
	{
		return this.buffer.toByteArray();
	}

	public final void send()
	{
		Session.getInstance().send(this);
	}
}
