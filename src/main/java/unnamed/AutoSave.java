/*
 * Stores AutoBot2's 12 switches, 6 task flags, 5 repeat counts and 4 settings as one byte record
 * in the record store "AutoSave", and load reads them back field by field in the same order. save
 * writes the fields through a DataOutputStream, then adds the record or overwrites it. Any
 * exception is dropped silently; a load that fails partway keeps the fields it already read and
 * leaves the rest at their current values.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Keeps AutoBot2's switches and counts in the record store "AutoSave"; the start reads them back.
 */
public final class AutoSave
{
	public static void save()
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			boolean[] flags = switches();
			for(int i = 0; i < flags.length; i++)
			{
				out.writeBoolean(flags[i]);
			}
			// These counts must match load's loops: 12 plus 6 booleans and 9 ints make 18 + 36 =
			// 54 bytes.
			for(int i = 0; i < 6; i++)
			{
				out.writeBoolean(AutoBot2.taskFlags[i]);
			}
			for(int i = 0; i < 5; i++)
			{
				out.writeInt(AutoBot2.taskRepeats[i]);
			}
			out.writeInt(AutoBot2.questMode);
			out.writeInt(AutoBot2.maxAttempts);
			out.writeInt(AutoBot2.attemptLimit);
			out.writeInt(AutoBot2.followerId);
			byte[] data = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore("AutoSave", true);
			// In a new store the first added record gets ID 1, which is why later saves and load
			// use ID 1.
			if(store.getNumRecords() == 0)
			{
				store.addRecord(data, 0, data.length);
			}
			else
			{
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		}
		catch(Exception e) {}
	}

	public static void load()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore("AutoSave", true);
			if(store.getNumRecords() != 0)
			{
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				// The read order must match the write order in save and switches exactly; a swap
				// would quietly give one setting another's value.
				AutoBot2.chatEnabled = in.readBoolean();
				AutoBot2.purchaseEnabled = in.readBoolean();
				AutoBot2.changeDelay = in.readBoolean();
				AutoBot2.upgradeEnabled = in.readBoolean();
				AutoBot2.feedEnabled = in.readBoolean();
				AutoBot2.hungerEnabled = in.readBoolean();
				AutoBot2.restEnabled = in.readBoolean();
				AutoBot2.saveEnabled = in.readBoolean();
				AutoBot2.keywordFilter = in.readBoolean();
				AutoBot2.clockVisible = in.readBoolean();
				AutoBot2.autoLoginEnabled = in.readBoolean();
				AutoBot2.overlayEnabled = in.readBoolean();
				for(int i = 0; i < 6; i++)
				{
					AutoBot2.taskFlags[i] = in.readBoolean();
				}
				for(int i = 0; i < 5; i++)
				{
					AutoBot2.taskRepeats[i] = in.readInt();
				}
				AutoBot2.questMode = in.readInt();
				AutoBot2.maxAttempts = in.readInt();
				AutoBot2.attemptLimit = in.readInt();
				AutoBot2.followerId = in.readInt();
			}
			store.closeRecordStore();
		}
		catch(Exception e) {}
	}

	/** In the order load reads them. */
	private static boolean[] switches()
	{
		return new boolean[] { AutoBot2.chatEnabled, AutoBot2.purchaseEnabled, AutoBot2.changeDelay, AutoBot2.upgradeEnabled,
			AutoBot2.feedEnabled, AutoBot2.hungerEnabled, AutoBot2.restEnabled, AutoBot2.saveEnabled, AutoBot2.keywordFilter,
			AutoBot2.clockVisible, AutoBot2.autoLoginEnabled, AutoBot2.overlayEnabled };
	}
}
