/*
 * Runs a background loop that automates in-game actions, and holds the shared settings that other
 * screens switch through its public static fields. The constructor loads paired ch/da text entries
 * from a bundled resource. run first pulls a notice and chat filter lists from a web page, then
 * repeats a fixed sequence of enabled tasks with short sleeps between them. handleServerMessage,
 * onPacket and onChatMessage receive server text and chat packets and set flags such as
 * awaitingReply, loginPending and goldState, which the loop and runAutoLogin read. runAutoLogin
 * chains map changes and interactions, guarding each step with a 30-second wait that falls back to
 * Recovery.restart.
 */
package unnamed;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public final class AutoBot2 extends Thread {

	private static AutoBot2 instance;
	public byte mode;

	public static int logoutSecond;
	public static int logoutMinute;
	public static int waitSeconds;
	private static int lastSenderId;
	public static int endZone;
	public static int sendCount;
	public static int startZone;
	public static int tickCount;
	public static int retryCount;
	public static int timeoutMs;
	public static int minLevel;
	public static int goldState;
	public static int targetCount;
	public static int stepCount;
	public static int itemCount;
	public static int maxAttempts;
	public static int questMode;
	/**
	 * Shared by the purchase and changeDelay branches of run, so attempts made by one count toward
	 * the other's limit; it is reset to 0 whenever a limit stops a branch.
	 */
	private static int failCounter;
	public static int rewardCount;
	public static int spinCount;
	public static int turnCount;
	public static int attemptLimit;
	public static int correctAnswers;
	public static int roundCounter;
	public static int posX;
	public static int posY;
	public static int npcScope;
	public static int followerId;
	public static int logoutHour;
	public static int currentZone;

	public static byte lastSlot;
	public static byte healThreshold;
	public static byte foodThreshold;
	public static byte lastCommand;
	public static byte packetType;

	public boolean active;
	public static boolean waitPacket;
	public static boolean purchasePrompted;
	public static boolean autoEnabled;
	public static boolean feedEnabled;
	public static boolean purchaseEnabled;
	public static boolean loot;
	public static boolean bag;
	public static boolean npcAttackEnabled;
	public static boolean changeDelay;
	public static boolean chatEnabled;
	/**
	 * Set by onChatMessage when the start announcement arrives, and cleared by run after it opens
	 * slots 4 to 9.
	 */
	private static boolean loginPending;
	public static boolean hungerEnabled;
	public static boolean autoLoginEnabled;
	public static boolean awaitingReply;
	public static boolean orderAttack;
	public static boolean orderPK;
	public static boolean orderTrade;
	public static boolean restEnabled;
	public static boolean yourTurn;
	public static boolean saveEnabled;
	public static boolean drugNeeded;
	public static boolean medicineNeeded;
	public static boolean keywordFilter;
	public static boolean tFeed;
	public static boolean upgradeEnabled;
	public static boolean good;
	public static boolean isOffline;
	public static boolean clockVisible;
	public static boolean loggedIn;
	public static boolean overlayEnabled;
	public static boolean autoSwitchTarget;

	/**
	 * taskFlags stay on until changed, while taskPending entries are one-shot requests that run
	 * clears after each pass; handleServerMessage can replace both arrays with all-false ones.
	 */
	public static boolean[] taskFlags;
	public static boolean[] taskPending;
	/**
	 * Parallel tables used by toLowerAscii: a char found at index n in upperLetters is replaced by
	 * the char at index n in lowerLetters.
	 */
	private char[] upperLetters;
	private char[] lowerLetters;

	public static long actionDelay;
	public static long moveDelay;
	public static long chatDelay;
	public static long firecrackerInterval;
	public static long loopDelay;
	/**
	 * Set when a correct answer is counted; drawTimeBar draws only within 2000 ms of it.
	 */
	public static long lastAlertTime;
	public static long digInterval = 1000L;
	public static long potionInterval = 1000L;
	public static long zoneChangeTime = 60L;
	public static long npcAttackDelay = 100L;

	/**
	 * How many times run repeats each one-shot task; the index matches taskPending.
	 */
	public static int[] taskRepeats;
	public static int tick;
	public Random random;
	public long lastRunTime;

	public static String wantSkill;
	public static String vipNamesText;
	public static String lastMessage;
	public static String lastSender;
	public static String logoutTime;
	public static String npcNames = "demo.player";
	public static SettingsMenu settingsMenu = new SettingsMenu();

	public static short slotA;
	public static short slotB;
	private static short questSlot;

	private String[] chTags;
	private String[] daTags;
	public static String[] blockedWords;
	private static String[] blockList;
	private static String[] allowList;
	private static Image tileImage;

	static {
		// Built-in defaults; run may replace blockList and allowList with server lists. The
		// AutoAssist construction runs once, when the class is first loaded.
		vipNamesText = "demo.player";
		blockedWords = SettingsMenu.splitString("demo.player", ";");
		blockList = SettingsMenu.splitString("www;. pro", ";");
		allowList = SettingsMenu.splitString("mods;mods.example", ";");
		loopDelay = 100L;
		isOffline = false;
		roundCounter = 0;
		logoutSecond = 20;
		taskFlags = new boolean[8];
		taskPending = new boolean[8];
		taskRepeats = new int[8];
		timeoutMs = 2000;
		minLevel = 5;
		lastSlot = -1;
		healThreshold = 5;
		foodThreshold = 5;
		yourTurn = true;
		keywordFilter = false;
		actionDelay = 2000L;
		moveDelay = 3000L;
		chatDelay = 1000L;
		firecrackerInterval = 500L;
		new AutoAssist();
	}

	/**
	 * Registers itself as the shared instance, so a direct construction replaces whatever
	 * getInstance returned before.
	 */
	public AutoBot2()
	{
        this.upperLetters = new char[] { 65, 66, 67, 68, 69, 70, 71, 72, 73, 74,
                75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90 };
        this.lowerLetters = new char[] { 97, 98, 99, 100, 101, 102, 103, 104,
                105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117,
                118, 119, 120, 121, 122 };
		tick = 0;
		instance = this;
		this.random = new Random();
        String tagsRaw = readResourceText("/AutoPhuThuy.clazz");

		// Each [br] chunk yields its ch and da tag contents at the same index, e.g. a chunk
		// "[ch]a[/ch][da]b[/da]" gives chTags[i] = "a" and daTags[i] = "b".
		String[] chunks = SettingsMenu.splitString(tagsRaw, "[br]");

        this.chTags = new String[chunks.length];
        this.daTags = new String[chunks.length];

        for (int i=0; i<chunks.length;i++) {
			this.chTags[i] = extractTag(chunks[i], "ch");
            this.daTags[i] = extractTag(chunks[i], "da");
        }

		try {
			// A failed image load is ignored and leaves tileImage null.
			tileImage = Image.createImage("/GameHub/tranp.png");
		} catch (Exception e) {}
	}

	/**
	 * Creates the instance lazily on the first call; later calls return the same object unless the
	 * constructor is run again.
	 */
	public static AutoBot2 getInstance() {
		if(instance == null) {
			instance = new AutoBot2();
		}
		return instance;
	}

    public static void drawClock(Graphics g)
	{
		if(!clockVisible) return;
		Calendar cal = Calendar.getInstance();
		// Calendar.HOUR runs from 0 to 11, so hour 0 is shown as 12, and each field is
		// zero-padded; 9:05:03 in the afternoon becomes "09:05:03 PM".
		String time = new StringBuffer().append(padTwoDigits(cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR))).append(":").append(padTwoDigits(cal.get(Calendar.MINUTE))).append(":").append(padTwoDigits(cal.get(Calendar.SECOND))).append((cal.get(Calendar.AM_PM) == Calendar.AM) ? " AM" : " PM").toString();
		main.GameCore.font.drawString(g, time, 5, 20, 0);
		// The money line appears only when money[0] is positive, and it groups money[0] and
		// money[2] with formatAmount.
		if(GameMidlet.account.money[0] > 0) {
			time = new StringBuffer().append(formatAmount(GameMidlet.account.money[0])).append(" xu - ").append(formatAmount(GameMidlet.account.money[2])).append(" lượng").toString();
			main.GameCore.font.drawString(g, time, 5, 32, 0);
		}
	}

	/**
	 * Every item is inserted at index 0, so the last insertion appears first: on map 6 the
	 * Anh-Việt entry ends above the Hỗ Trợ entry, and because map 6 is not 58, "Menu Event" goes
	 * above both.
	 */
	public static void addMenuItems(Vector v)
	{
		if(GameState.mapId == 58) v.insertElementAt(new MenuItem(new StringBuffer().append("Bật").append(" VIP Phù Thủy").toString(), new VipWizard.ToggleCommand()), 0);

		if(GameState.mapId == 6){
			// The label begins with Tắt when the flag is true and with Bật otherwise.
			v.insertElementAt(new MenuItem(new StringBuffer().append(AutoAssist.supportEnabled ? "Tắt": "Bật").append(" Auto Hỗ Trợ").toString(), new ActionHandler(15)), 0);
			v.insertElementAt(new MenuItem(new StringBuffer().append(AutoAssist.translateEnabled ? "Tắt": "Bật").append(" Auto Anh-Việt").toString(), new ActionHandler(14)), 0);
		}

		if(GameState.mapId != 58) v.insertElementAt(new MenuItem("Menu Event", new EventMenu()), 0);
	}

	public static void addPetItems(Vector v)
	{
		v.addElement(new MenuItem("Auto đua Pet", new ActionHandler(27)));
	}

	public static void runLevelTask()
	{
		// Runs only when questIndex is positive; the index is 1-based, hence questSlot - 1 when
		// reading Quests.list. The panel is closed afterward whether or not the quest was
		// submitted.
		if(Inventory.questIndex > 0) {
			Inventory.getInstance().load();
			questSlot = Inventory.questIndex;
			if(Inventory.questWait <= 0){
				Inventory.getInstance().openTab(2);
				sleepQuietly(500);
				Quest quest = (Quest) Quests.list.elementAt(questSlot - 1);

				int i;
				// Ids below 100 are looked up as ordinary items and the rest as rare items. A
				// missing item or a count below the requirement breaks early, so i equals the
				// array length, and the quest is completed, only when every requirement holds.
				for(i=0; i<quest.itemIds.length; i++){
					GameItem itemData;
					if(quest.itemIds[i] < 100)
						itemData = Inventory.findItem(quest.itemIds[i]);
					else
						itemData = Inventory.findRareItem(quest.itemIds[i]);
					if (itemData == null || itemData.count < quest.itemCounts[i]) {
						break;
					}
				}
				if(i == quest.itemIds.length) QuestService.getInstance().complete(questSlot);
			}
			QuestPanel.getInstance().close();
		}
	}

	/**
	 * Adds one leading zero below 10: 7 becomes "07", and 12 stays "12".
	 */
	public static String padTwoDigits(int value) {
		String result = String.valueOf(value);
		if (value < 10) result = new StringBuffer().append("0").append(String.valueOf(value)).toString();
        return result;
	}

	/**
	 * Builds the text right to left in three-digit groups separated by dots, padding inner groups
	 * with zeros. Trace 1234567: group 567 gives ".567" and amount 1234; group 234 gives
	 * ".234.567" and amount 1; 1 is below 1000, so the result is "1.234.567". 1005 gives "1.005",
	 * and 0 gives "0". maxGroups only bounds the passes; the break on the leading group ends the
	 * loop.
	 */
	public static String formatAmount(long amount) {
		String result = "";
		long maxGroups = amount / 1000 + 1;
		for (int i = 0; i < maxGroups; i++) {
			if (amount < 1000) {
				result = new StringBuffer().append(amount).append(result).toString();
				break;
			} else {
				long group = amount % 1000;
				if (group == 0)
					result = new StringBuffer().append(".000").append(result).toString();
				else if (group < 10)
					result = new StringBuffer().append(".00").append(group).append(result).toString();
				else if (group < 100)
					result = new StringBuffer().append(".0").append(group).append(result).toString();
				else
					result = new StringBuffer().append(".").append(group).append(result).toString();
				amount /= 1000;
			}
		}
		return result;
	}

	/**
	 * Never returns. Each pass checks every enabled feature in a fixed order, the sleeps inside
	 * each feature set the pace, and a final 100 ms pause ends the pass, so stopping a feature
	 * means clearing its flag.
	 */
	public final void run()
	{
		try { Thread.sleep(800); } catch (Exception e) {}

		// The server page supplies a notice and the block/unblock filter lists; what it can't
		// supply keeps the built-in lists.
		if( !Session.getInstance().offline)
		{
			try {
				// On failure fetchUrl returns exception text instead of the page. extractTag then
				// finds no tags and throws, and the catch keeps the built-in lists and shows no
				// notice. A notice is shown only when the sion tag equals "0".
				String versionInfo = fetchUrl(new StringBuffer().append("http://updates.example/").append("files/avatar/version.html").toString());
				String version = extractTag(versionInfo, "sion");
				if(version.equals("0"))
					main.GameCore.showNotice( extractTag(versionInfo, "tb") );

				blockList = SettingsMenu.splitString( extractTag(versionInfo, "block"), ";");
				allowList = SettingsMenu.splitString( extractTag(versionInfo, "unblock"), ";");
			} catch (Exception e) {}
		}

		while (true) {
			if(chatEnabled)
			{
				// Acts only on map 58, and only once per announcement, since loginPending is
				// cleared right after the slots are opened.
				if((loginPending && GameState.mapId == 58))
				{
					for(int i=4; i<10; i++)
						ScreenManager.getInstance().openSlot((short)i);
					loginPending = false;
				}
			}

			if(purchaseEnabled)
			{
				// Mode 1 sweeps every other player whose name has no dot, skipping the own name by
				// substring match. Each action adds to failCounter, and the feature turns off once
				// maxAttempts is reached. Mode 2 repeats the action on the selected target only.
				if(questMode == 1 && PacketSender.target != null){

					for(int i = 0;i < GameState.players.size();i++)
					{
						GameSprite s = (GameSprite) GameState.players.elementAt(i);

						if(s.type == 0)
						{
							PlayerEntry p = (PlayerEntry) s;

							if(p.name.indexOf(PlayerInfo.getInstance().self.name) != -1) continue;

							if( p.name.indexOf(".") == -1){
								ScreenManager.getInstance().doAction(60, p.id);
								failCounter++;
								if(failCounter >= maxAttempts){
									purchaseEnabled = false;
									failCounter = 0;
									break;
								}
								sleepQuietly(500);
							}
							sleepQuietly(200);
						}
					}
				}

				if(questMode == 2 && PacketSender.target != null){
					ScreenManager.getInstance().doAction(60, PacketSender.target.id);
					failCounter++;
					if(failCounter >= maxAttempts){
						purchaseEnabled = false;
						failCounter = 0;
					}else{
						sleepQuietly(500);
					}
				}
			}

			if(changeDelay)
			{
				// Uses the same two modes as the purchase branch, but with interact code 102,
				// attemptLimit in place of maxAttempts, and longer pauses.
				if(questMode == 1 && PacketSender.target != null){

					for(int i = 0;i < GameState.players.size();i++)
					{
						GameSprite s = (GameSprite) GameState.players.elementAt(i);

						if(s.type == 0)
						{
							PlayerEntry p = (PlayerEntry) s;

							if(p.name.indexOf(PlayerInfo.getInstance().self.name) != -1) continue;

							if( p.name.indexOf(".") == -1){
								ActionSender.getInstance().interact(p.id, 102);
								failCounter++;
								if(failCounter >= attemptLimit){
									changeDelay = false;
									failCounter = 0;
									break;
								}
								sleepQuietly(1000);
							}
							sleepQuietly(500);
						}
					}
				}

				if(questMode == 2 && PacketSender.target != null){
					ActionSender.getInstance().interact(PacketSender.target.id, 102);
					failCounter++;
					if(failCounter >= attemptLimit){
						changeDelay = false;
						failCounter = 0;
					}else{
						sleepQuietly(1000);
					}
				}
			}

			// Counts only while a target is selected
			for(int i = 0; i < taskRepeats[0] && taskPending[0];){
				if(PacketSender.target != null){
					ScreenManager.getInstance().doAction(71, PacketSender.target.id);
					i++;
				}
				sleepQuietly(500);
			}
			// Clearing the pending flag after each loop means a request runs at most taskRepeats
			// times and has to be set again to run again.
			taskPending[0] = false;

			for(int i = 0;i < taskRepeats[1] && taskPending[1];i++){
				ScreenManager.getInstance().doAction(52, -1);
				sleepQuietly(500);
			}
			taskPending[1] = false;

			for(int i = 0;i < taskRepeats[2] && taskPending[2];i++){
				ScreenManager.getInstance().interact(2000000097, (byte)0, 1);
				sleepQuietly(500);
			}
			taskPending[2] = false;

			for(int i = 0;i < taskRepeats[3] && taskPending[3];i++){
				ScreenManager.getInstance().doAction(53, -1);
				sleepQuietly(500);
			}
			taskPending[3] = false;

			for(int i = 0;i < taskRepeats[4] && taskPending[4];i++){
				ScreenManager.getInstance().doAction(48, -1);
				sleepQuietly(500);
			}
			taskPending[4] = false;

			if(upgradeEnabled){

				try{
					// The slot's local timer is set to timeoutMs before sending, so later passes
					// skip it until the value is back at zero or below. Only slots at or above
					// minLevel qualify, and any exception ends the scan for this pass.
					for (int i = 0; i < 6; i++) {
						ItemSlot slot = Equipment.getInstance().slots[i];
						if (slot != null) {
							if( slot.timer <= 0 && slot.level >= minLevel){
								Equipment.getInstance().slots[i].timer = timeoutMs;
								ScreenManager.getInstance().setTimer(slot.id, timeoutMs);
								sleepQuietly(800);
							}
						}
					}
				}catch(Exception e){}
			}

			if(taskFlags[1] || taskFlags[2]){

				// For each other player without a dot in the name, taskFlags[1] and taskFlags[2]
				// each send their own action, followed by an extra 500 ms wait.
				for(int i = 0;i < GameState.players.size();i++)
				{
					GameSprite s = (GameSprite) GameState.players.elementAt(i);
					if(s.type != 0) continue;
					PlayerEntry p = (PlayerEntry) s;

					if(p.name.indexOf(PlayerInfo.getInstance().self.name) != -1) continue;

					if( taskFlags[1] && p.name.indexOf(".") == -1){
						ScreenManager.getInstance().doAction(55, p.id);
						sleepQuietly(1000);
					}
					if( taskFlags[2] && p.name.indexOf(".") == -1){
						ScreenManager.getInstance().doAction(56, p.id);
						sleepQuietly(1000);
					}
					sleepQuietly(500);
				}
			}

			if( taskFlags[0] )
			{
				// On map 11 it changes to map 0, on map 0 it chats, and on any other map it
				// changes to map 11, so repeated passes move toward map 0 and then keep chatting
				// there.
				if(GameState.mapId == 0 || GameState.mapId == 11){
					if(GameState.mapId == 11){
						sendAction(0);
						sleepQuietly(2000);
					}
					if(GameState.mapId == 0){
						ActionSender.getInstance().chat("trung thu vui ve");
						sleepQuietly(1000);
					}
				}
				else
				{
					sendAction(11);
					sleepQuietly(2000);
				}
			}

			if(taskFlags[5])
			{
				ScreenManager.getInstance().doAction(46, -1);
				sleepQuietly(firecrackerInterval);
			}

			// Energy is raised by 25 locally right after eating, so the next pass sees the higher
			// value and does not eat again at once; feeding is skipped on map 17.
			if(feedEnabled && GameState.mapId != 17 && GameMidlet.character.energy < healThreshold) {
				GameMidlet.character.energy += 25;
				ActionSender.getInstance().eat((short) 5);
				sleepQuietly(300);
			}

			if(hungerEnabled && GameMidlet.character.energy < healThreshold) {
				ScreenManager.getInstance().doAction(25, -1);
				sleepQuietly(300);
			}

			if(restEnabled) {
				PacketSender.rest();
				sleepQuietly(2000);
			}

			if(saveEnabled){
				AutoSave.save();
			}

			sleepQuietly(100);
		}
	}

	/**
	 * Closes dialogs, resets PacketSender, clears the selection, requests the map change and waits
	 * 2000 ms. Any exception is dropped, so callers get no failure signal.
	 */
	public static void sendAction(int actionId){
		try{
			main.GameCore.closeDialogs();
			PacketSender.reset();
			GameState.selectedIndex = -1;
			ActionSender.getInstance().changeMap(actionId, -1);
			sleepQuietly(2000);
		}
		catch(Exception e){}
	}

	public static void sleepQuietly(long ms) {
		try {
			Thread.sleep(ms);
		} catch (Exception ex) {
			// ignore
		}
	}

	/**
	 * The task reset and the correct-answer counter run before any early return. The final notice
	 * and the clearing of awaitingReply happen only for messages that reach the end, so messages
	 * that return early do not release waitForReply.
	 */
	public static void handleServerMessage(String message)
	{
		// Any of these shortage phrases replaces taskFlags and taskPending with new all-false
		// arrays, which stops each task loop in run at its next condition check.
		if(message.indexOf("Bạn không đủ") != -1 || message.indexOf("Bạn cần") != -1 || message.indexOf("Bạn đã hết") != -1 || message.indexOf("Bạn đã nhận") != -1 || message.indexOf("Bạn phải có") != -1) {
			taskFlags = new boolean[8];
			taskPending = new boolean[8];
		}

		if(message.indexOf("mừng bạn đã") != -1 && GameState.mapId == 58){
			correctAnswers++;
			PacketSender.getInstance().showInfo(new StringBuffer().append("Đã trả lời đúng ").append(correctAnswers).append(" câu.").toString());
			lastAlertTime = System.currentTimeMillis();
		}

		if(message.indexOf("Đã hết giờ đặt cược") != -1 || (changeDelay && message.indexOf("yên tĩnh") != -1)){
			return;
		}

		if(message.indexOf("Có lỗi xảy ra") != -1 && autoEnabled) {
			AutoBot.getInstance().stop();
			return;
		}

		if(((message.indexOf("Bạn phải có 3 viên kim cương xanh") != -1 && SettingsMenu.autoMode == 3) 
		|| (message.indexOf("Bạn đã hết kim cương xanh") != -1 && SettingsMenu.autoMode == 5)) && autoEnabled) {
			// goldState 1 marks this shortage in modes 3 and 5; the next block sets it back to 0
			// for the other listed shortages.
			goldState = 1;
			return;
		}

		if(((message.indexOf("Bạn đã hết ngọc") != -1 && SettingsMenu.autoMode == 5) 
		|| (message.indexOf("Bạn phải có 3 viên kim cương hy vọng") != -1 && SettingsMenu.autoMode == 3)
		|| (message.indexOf("Bạn phải có 3 viên kim cương xanh") != -1 && SettingsMenu.autoMode == 2)
		|| (message.indexOf("Bạn đã hết kim cương xanh") != -1 && SettingsMenu.autoMode == 1)) && autoEnabled) {
			goldState = 0;

			// The confirm dialog is shown once: purchasePrompted is set after the first dialog and
			// is not cleared in this method.
			if(purchasePrompted) return;

			if (SettingsMenu.autoMode == 1)
				Dialogs.confirm("Vào lại!", "Đã bán hết kim cương xanh.\nBạn có muốn vào chơi tiếp không?", new ActionHandler(59));
			else if(SettingsMenu.autoMode == 4)
				Dialogs.confirm("Vào lại!", "Đã bán hết ngọc huyền bí.\nBạn có muốn vào chơi tiếp không?", new ActionHandler(59));
			else if(SettingsMenu.autoMode == 5)
				Dialogs.confirm("Vào lại!", "Đã bán hết K.C.X và N.H.B.\nBạn có muốn vào chơi tiếp không?", new ActionHandler(59));
			else
				Dialogs.confirm("Vào lại!", "Đã ghép kim cương.\nBạn có muốn vào chơi tiếp không?", new ActionHandler(59));
			purchasePrompted = true;
			return;
		}

		if(message.indexOf("Hàng trong kho") != -1 && autoEnabled)
			return;

		if(message.indexOf("Bạn không còn cá") != -1 && FishingBot.running)
			return;

		if(message.indexOf("Bạn cần thuốc") != -1){
			medicineNeeded = false;
			drugNeeded = false;	
		}

		main.GameCore.showNotice(message);

		awaitingReply = false;
	}

	/**
	 * Returns false at once when keywordFilter is off. Otherwise it lower-cases the text,
	 * constructs a WordList, merges words and extraWords into one array, and reports whether any
	 * entry occurs as a substring.
	 */
	public final boolean containsKeyword(String text) {

		if(!keywordFilter) return false;

		text = toLowerAscii(text);

		new WordList(-1);
		String[] keywords = new String[WordList.words.length + WordList.extraWords.length];

		for(int x = 0; x < WordList.words.length; x++)
		{
			keywords[x] = WordList.words[x];
		}

		for(int x = 0; x < WordList.extraWords.length; x++)
		{
			keywords[WordList.words.length+x] = WordList.extraWords[x];
		}

		int found = 0;

		for(int i=0; i<keywords.length; i++) {
			if(text.indexOf( keywords[i] ) != -1) found++;
		}

		if(found != 0) return true;
		return false;
	}

	/**
	 * For example, "42" gives true and "4a" gives false; only NumberFormatException is caught.
	 */
	public static boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
		} catch(NumberFormatException e) {
			return false;
		}
		return true;
	}

	/**
	 * Scans the whole table for every character; characters found there are replaced, and all
	 * others are copied unchanged.
	 */
	public final String toLowerAscii(String s) {
		StringBuffer sb = new StringBuffer();
		for (int x = 0; x < s.length(); x++) {
			char ch = s.charAt(x);
			int n = -1;
			for (int y = 0; y < this.upperLetters.length; y++) {
				if (ch == this.upperLetters[y])
					n = y;
			}
			if (n != -1){
				sb.append(this.lowerLetters[n]);
			} else {
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	public static String toggleLabel(boolean enabled) {
		if (enabled) {
			return "Đã kích hoạt ";
		}
		return "Đã vô hiệu hóa ";
	}

	public static void showMessage(String s) {
		main.GameCore.showNotice(s);
	}

	/**
	 * Reacts only to this exact phrase, and both flags can fire on the same message.
	 */
	public static void onZombieMessage(String message) {
		if( message.indexOf("Bạn đã bị biến thành zombie") != -1)
		{
			if(taskFlags[3]){
				ScreenManager.getInstance().doAction(57, -1);
			}
			if(taskFlags[4]){
				ScreenManager.getInstance().doAction(58, -1);
			}
		}
	}

	/**
	 * Tests whether the word occurs inside a blocked entry, not whether an entry occurs inside the
	 * word; with the entry "demo.player", the word "demo" matches.
	 */
	public static boolean matchesBlockedWord(String word) {
		for (int i=0; i<blockedWords.length; i++) {
			if ( blockedWords[i].indexOf(word) != -1 ) return true;
		}
		return false;
	}

	public static void onIdle() {
	}

	public static void onChatMessage(String clan, String content) {

		// loginPending is set only when the clan contains the marker and the content contains the
		// start phrase; run then consumes it.
		if (!chatEnabled) return;

		if (clan.indexOf("bac.thay.phu.thuy") != -1) {
			if (content.indexOf("chơi bắt đầu") != -1) loginPending = true;
		}
	}

	/**
	 * Allocates available() bytes, reads once and decodes the bytes as UTF-8; any exception,
	 * including a missing resource, yields null.
	 */
	public final String readResourceText(String resPath) {		
		try {
			InputStream inputStream;
			
			byte[] data = new byte[(inputStream = getClass()
			.getResourceAsStream(resPath)).available()];
			inputStream.read(data);
			inputStream.close();
			return new String(data, "UTF-8");
		} catch (Exception ex) {
			return null;
		}
	}

    /**
     * Returns the text between the first opening tag and the first closing tag, e.g.
     * extractTag("[tb]hi[/tb]", "tb") gives "hi". If a tag is missing, indexOf gives -1 and
     * substring throws.
     */
    public static String extractTag(String input, String tagName) {
		String[] tags = { "[" + tagName + "]", "[/" + tagName + "]" };
		int start = input.indexOf(tags[0]);
		int end = input.indexOf(tags[1]);
		return input.substring(start + tags[0].length(), end);
	}

	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

    public static void drawTimeBar(Graphics gfx)
	{
		// Draws only within 2000 ms after lastAlertTime. Tiles step 20 pixels, so a 240-pixel-wide
		// screen gets 12 tiles starting at x = 0.
		if (System.currentTimeMillis() - lastAlertTime > 2000) return;

		for(int i=0; i < (main.GameCore.screenWidth / 20); i++)
			gfx.drawImage(tileImage, i*20, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * A status other than 200, or any I/O error, returns the exception's toString instead of
	 * throwing. Bytes are read one at a time as chars, turned back into bytes with the default
	 * charset, and decoded as UTF-8.
	 */
	public static String fetchUrl(String address) {
		try {
			HttpConnection httpConn = (HttpConnection) Connector.open(address);

			if (httpConn.getResponseCode() != 200) {
				throw new Exception("[error]");
			}
			InputStream inputStream = httpConn.openInputStream();
			StringBuffer response = new StringBuffer();
			int ch;
			while ((ch = inputStream.read()) != -1) {
				response.append((char) ch);
			}
			String text = new String(response.toString().getBytes(), "UTF-8");
			inputStream.close();
			httpConn.close();
			return text;
		} catch (Exception ex) {
			return ex.toString();
		}
	}

	/**
	 * Does nothing unless autoLoginEnabled. It sends command 8 and waits for map -1, sends command
	 * 9 and polls for map 11, then moves to map 0. There it interacts with the short-named player
	 * (actions 0 then 2) and the phu.thuy player (action 0), waiting for a reply after each, and
	 * finally sends command 8 and then command 10, waiting for map 25.
	 */
	public static void runAutoLogin() {
		if (!autoLoginEnabled) return;
		try { Thread.sleep(1000); } catch (Exception e2) {}
		ScreenManager.getInstance().sendCommand(8);
		if (!waitForState(-1)) {
			Recovery.getInstance().restart();
			return;
		}
		try { Thread.sleep(1000); } catch (Exception e2) {}
		if (GameState.mapId == -1) {
			ScreenManager.getInstance().sendCommand(9);
			// Holds the start time; the poll gives up 30000 ms after it and restarts.
			long deadline = System.currentTimeMillis();
			while (true) {
				try { Thread.sleep(100); } catch (Exception e2) {}
				if (GameState.mapId == 11) {
					try { Thread.sleep(2000); } catch (Exception e2) {}
					// Ensures the shared instance exists; the returned value is unused.
					getInstance();
					sendAction(0);
					try { Thread.sleep(2000); } catch (Exception e2) {}
					if (waitForState(0)) {
						main.GameCore.showNotice("Tưới nước...");
						try { Thread.sleep(1000); } catch (Exception e2) {}
						// Each lookup yields a player id, or -1 when no name matches.
						int partnerIdx = findContactIndex("phu.thuy");
						int selfIdx = findContactIndex("noname");

						// Set before each interaction and cleared at the end of
						// handleServerMessage; waitForReply polls it.
						awaitingReply = true;
						ScreenManager.getInstance().interact(selfIdx, (byte) 0, 0);
						if (!waitForReply()) {
							Recovery.getInstance().restart();
							return;
						}
						main.GameCore.showNotice("Thu hoạch...");
						
						try { Thread.sleep(200); } catch (Exception e2) {}
						awaitingReply = true;
						ScreenManager.getInstance().interact(selfIdx, (byte) 0, 2);
						if (!waitForReply()) {
							Recovery.getInstance().restart();
							return;
						}
						main.GameCore.showNotice("Góp bí...");
						
						try { Thread.sleep(200); } catch (Exception e2){}

						awaitingReply = true;
						ScreenManager.getInstance().interact(partnerIdx, (byte) 0, 0);
						if (!waitForReply()) {
							Recovery.getInstance().restart();
							return;
						}

						try { Thread.sleep(1000); } catch (Exception e2) {}
						ScreenManager.getInstance().sendCommand(8);
						if (!waitForState(-1)) {
							Recovery.getInstance().restart();
							return;
						}

						try { Thread.sleep(1000); } catch (Exception e2) {}
						if (GameState.mapId == -1) {
							ScreenManager.getInstance().sendCommand(10);
							if (!waitForState(25)) {
								Recovery.getInstance().restart();
								return;
							}
						}
						return;
					}
				}
				if (System.currentTimeMillis() - deadline >= 30000) {
					Recovery.getInstance().restart();
					return;
				}
			}
		}
	}

	/**
	 * Returns true at once if the map id already matches; otherwise it polls every 100 ms and
	 * returns false after 30000 ms.
	 */
	private static boolean waitForState(int targetState) {
		if (GameState.mapId != targetState) {
			long deadline = System.currentTimeMillis();
			while (true) {
				try { Thread.sleep(100); } catch (Exception ee) {}
				if (GameState.mapId == targetState) break;
				if (System.currentTimeMillis() - deadline >= 30000) return false;
			}
			return true;
		}
		return true;
	}

	/**
	 * Polls awaitingReply every 100 ms; it returns true when the flag clears and false after 30000
	 * ms.
	 */
	private static boolean waitForReply() {
		if (awaitingReply) {
			long deadline = System.currentTimeMillis();
			while (true) {
				try { Thread.sleep(100);} catch (Exception ee) {}
				if (!awaitingReply) break;
				if (System.currentTimeMillis() - deadline >= 30000) return false;
			}
			return true;
		}
		return true;
	}
	
	/**
	 * Returns the id, not the list position, of the first player-type sprite whose name contains
	 * the prefix; "noname" also matches any name shorter than 2 characters.
	 */
	private static int findContactIndex(String prefix) {
		for (int i = 0; i < GameState.players.size(); i++) {
			GameSprite sprite = (GameSprite) GameState.players.elementAt(i);
			if (sprite.type == 0) {
				PlayerEntry player = (PlayerEntry) sprite;
				if (player.name.indexOf(prefix) != -1 || (prefix.equals("noname") && player.name.length() < 2)) {
					return player.id;
				}
			}
		}
		return -1;
	}

	/**
	 * Allow entries take precedence: a message containing any allow entry passes even if it also
	 * contains a block entry. Otherwise any block entry rejects it, and empty lists let everything
	 * through.
	 */
	public static boolean isAllowed(String message)
	{
		for(int i=0; i<allowList.length; i++){
			if( message.indexOf(allowList[i]) != -1)
				return true;
		}

		for(int i=0; i<blockList.length; i++){
			if( message.indexOf(blockList[i]) != -1)
				return false;
		}

		return true;
	}

	/**
	 * Every packet's type is recorded in packetType, but only type -6 is read further. The fields
	 * are read in order as int, UTF, UTF, and any read exception is swallowed.
	 */
	public static void onPacket(Message packet) {
		try {
			packetType = packet.type;

			if(packet.type != -6) return; // Lấy gói Chat

			lastSenderId = packet.data.readInt();
			lastSender = packet.data.readUTF();
			lastMessage = packet.data.readUTF();

			if (!isAllowed(lastMessage)) return;

			Recovery.getInstance();
			// The unread count grows only while the chat screen is not showing; rejected messages
			// never reach the chat.
			if(main.GameCore.currentScreen != Chat.getInstance())
				Stats.unread++;
			Chat.getInstance().addMessage(lastSenderId, lastSender, lastMessage);
			return;
		}
		catch(Exception e) {}
	}

	/**
	 * Reads the same offline flag that run checks before fetching the server page.
	 */
	public static boolean isSessionOffline() {
		return Session.getInstance().offline;
	}

	public static void onTick() {
	}
}
