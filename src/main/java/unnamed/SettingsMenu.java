/*
 * Builds the settings forms for an automation feature and runs its background loop. The
 * constructor reads the logout time from the "SetOut" record store. showPage toggles the loop
 * thread, changes login flags, or shows a form prefilled from AutoBot2 fields. commandAction
 * copies an accepted form back into AutoBot2 or these statics, then returns to the game canvas.
 * run repeats while AutoBot2.autoEnabled holds, logging out at the stored time and picking its
 * next step from AutoBot2.lastSlot, GameState.mapId and autoMode. The UI thread writes the static
 * fields and the loop thread reads them.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import main.GameCore;
import main.GameMidlet;

public final class SettingsMenu extends Thread implements CommandListener {
   private static ByteArrayInputStream recordInput;
   private static DataInputStream recordReader;
   private static ByteArrayOutputStream recordBuffer;
   private static DataOutputStream recordWriter;
   private static RecordStore recordStore;
   private static Form mainForm;
   private static Form digIntervalForm;
   private static Form healForm;
   private static Form combatForm;
   private static Form npcForm;
   private static Form potionForm;
   private static Form skillForm;
   private static Form logoutForm;
   private static Form foodForm;
   private static TextField roomField;
   private static TextField tableField;
   private static TextField passwordField;
   private static TextField digIntervalField;
   private static TextField healthField;
   private static TextField foodThresholdField;
   private static TextField zoneTimeField;
   private static TextField npcNamesField;
   private static TextField startZoneField;
   private static TextField endZoneField;
   private static TextField potionIntervalField;
   private static TextField skillIntervalField;
   private static TextField logoutTimeField;
   private static Command saveCommand;
   private static Command cancelCommand;
   /**
    * Room and table are kept as text, and run parses them to numbers only when searchMode is 2.
    */
   private static String roomNumber = "36";
   private static String tableNumber = "10";
   private static String password = "";
   private static ChoiceGroup modeGroup;
   private static ChoiceGroup autoGroup;
   private static ChoiceGroup targetGroup;
   private static ChoiceGroup npcGroup;
   private static ChoiceGroup scopeGroup;
   /**
    * 1 selects the first mode option and 2 the second; autoMode likewise runs from 1 to 5 for the
    * five auto options.
    */
   private static int searchMode = 1;
   public static int autoMode = 1;
   /**
    * The only thread whose loop in run keeps going; starting a new one makes any older loop exit
    * on its next check.
    */
   private static volatile Thread worker;

   public SettingsMenu() {
      // This default stays when the store is empty or cannot be read.
      AutoBot2.logoutTime = "23:45:00";

      try {
         recordStore = RecordStore.openRecordStore("SetOut", true);
         if (recordStore.getNumRecords() != 0) {
            // The time lives in record 1, the first id a record store hands out; commandAction
            // adds or overwrites that same record.
            recordInput = new ByteArrayInputStream(recordStore.getRecord(1));
            recordReader = new DataInputStream(recordInput);
            AutoBot2.logoutTime = recordReader.readUTF();
            recordReader.close();
            recordInput.close();
         }

         recordStore.closeRecordStore();
      } catch (Exception e) {
      }

      // Runs even when loading failed, so the default parses to hour 23, minute 45, second 0.
      parseLogoutTime();
      // One shared pair of commands serves every form, so commandAction tells forms apart by the
      // displayable, not by the command.
      saveCommand = new Command("Lưu", Command.OK, 1);
      cancelCommand = new Command("Hủy", Command.EXIT, 1);
   }

   public final void showPage(int page) {
      switch (page) {
         case 0:
            // Every call starts a new thread, even when switching off. That thread sees
            // autoEnabled false and exits at once, and the old loop stops because worker no longer
            // points to it.
            AutoBot2.autoEnabled = !AutoBot2.autoEnabled;
            (worker = new Thread(this)).start();
            break;
         case 1:
            // The form and its fields are rebuilt on each visit, so commandAction reads the fields
            // of the form shown last.
            mainForm = new Form("Cài đặt");
            mainForm.append(modeGroup = new ChoiceGroup("• Chế độ:", Choice.EXCLUSIVE, new String[]{"Tìm bàn tự do", "Cài bàn sẵn"}, new Image[2]));
            mainForm.append(roomField = new TextField("Phòng:", roomNumber, 3, TextField.NUMERIC));
            mainForm.append(tableField = new TextField("Bàn:", tableNumber, 3, TextField.NUMERIC));
            mainForm.append(passwordField = new TextField("Mật khẩu (có thể để trống):", password, 500, TextField.ANY));
            mainForm.append(autoGroup = new ChoiceGroup("• Tự động:", Choice.EXCLUSIVE, new String[]{"Bán Kim Cương Xanh", "Ghép Kim Cương Hy Vọng", "Ghép K.C.H.V + K.C.T", "Bán Ngọc Huyền Bí", "Bán K.C.X + N.H.B"}, new Image[5]));
            mainForm.addCommand(saveCommand);
            mainForm.addCommand(cancelCommand);
            mainForm.setCommandListener(this);
            // Stored mode n maps to option index n-1; a value outside the known range leaves the
            // group's default selection.
            if (searchMode == 1) {
               modeGroup.setSelectedIndex(0, true);
            }

            if (searchMode == 2) {
               modeGroup.setSelectedIndex(1, true);
            }

            if (autoMode == 1) {
               autoGroup.setSelectedIndex(0, true);
            }

            if (autoMode == 2) {
               autoGroup.setSelectedIndex(1, true);
            }

            if (autoMode == 3) {
               autoGroup.setSelectedIndex(2, true);
            }

            if (autoMode == 4) {
               autoGroup.setSelectedIndex(3, true);
            }

            if (autoMode == 5) {
               autoGroup.setSelectedIndex(4, true);
            }

            Display.getDisplay(GameMidlet.midlet).setCurrent(mainForm);
            break;
         case 2:
            // run uses this when AutoMenu.autoOn is set: it marks the player logged in and clears
            // that flag, so the event is handled once.
            AutoBot2.loggedIn = true;
            AutoMenu.autoOn = false;
            break;
         case 3:
            // run uses this once the clock passes the logout time.
            AutoBot2.loggedIn = false;
            ActionSender.getInstance().send(3, 0, 0);
            break;
         case 4:
            digIntervalForm = new Form("Cài Đặt Auto Cuốc");
            // The interval is kept in milliseconds but edited in whole seconds: 5500 shows as "5",
            // and saving "5" stores 5000.
            digIntervalForm.append(digIntervalField = new TextField("Khoảng cách giữa các lần cuốc (giây):", String.valueOf(AutoBot2.digInterval / 1000L), 500, TextField.NUMERIC));
            digIntervalForm.addCommand(saveCommand);
            digIntervalForm.addCommand(cancelCommand);
            digIntervalForm.setCommandListener(this);
            Display.getDisplay(GameMidlet.midlet).setCurrent(digIntervalForm);
            break;
         case 5:
            healForm = new Form("Cài Đặt Auto Hồi Phục");
            // The field allows 3 characters, but commandAction parses it as a byte, so "200" is
            // rejected there.
            healForm.append(healthField = new TextField("Hồi phục khi dưới (%):", String.valueOf(AutoBot2.healThreshold), 3, TextField.NUMERIC));
            healForm.addCommand(saveCommand);
            healForm.addCommand(cancelCommand);
            healForm.setCommandListener(this);
            Display.getDisplay(GameMidlet.midlet).setCurrent(healForm);
            break;
         case 6:
            combatForm = new Form("Cài Đặt Auto Đánh");
            combatForm.append(targetGroup = new ChoiceGroup("• Tự chuyển mục tiêu:", Choice.EXCLUSIVE, new String[]{"Kích hoạt", "Vô hiệu hóa"}, new Image[2]));
            combatForm.addCommand(saveCommand);
            combatForm.addCommand(cancelCommand);
            combatForm.setCommandListener(this);
            if (AutoBot2.autoSwitchTarget) {
               targetGroup.setSelectedIndex(0, true);
            } else {
               targetGroup.setSelectedIndex(1, true);
            }

            Display.getDisplay(GameMidlet.midlet).setCurrent(combatForm);
            break;
         case 7:
            npcForm = new Form("Cài Đặt Săn NPC");
            npcForm.append(npcNamesField = new TextField("Danh sách tên NPC:", String.valueOf(AutoBot2.npcNames), 1000, TextField.ANY));
            npcForm.append(npcGroup = new ChoiceGroup("• Đánh NPC:", Choice.EXCLUSIVE, new String[]{"Tắt", "Đánh nhanh", "Đánh trung bình", "Đánh chậm"}, new Image[4]));
            npcForm.append(zoneTimeField = new TextField("Thời gian chuyển khu:", String.valueOf(AutoBot2.zoneChangeTime), 100, TextField.NUMERIC));
            npcForm.append(startZoneField = new TextField("Khu bắt đầu:", String.valueOf(AutoBot2.startZone), 100, TextField.NUMERIC));
            npcForm.append(endZoneField = new TextField("Khu kết thúc:", String.valueOf(AutoBot2.endZone), 100, TextField.NUMERIC));
            npcForm.append(scopeGroup = new ChoiceGroup("• Phạm vi:", Choice.EXCLUSIVE, new String[]{"Tất cả các Map", "Map hiện tại"}, new Image[2]));
            npcForm.addCommand(saveCommand);
            npcForm.addCommand(cancelCommand);
            npcForm.setCommandListener(this);
            // Only delays of 1, 100 and 500 have an option; enabled attacks with any other delay
            // get no option preselected here.
            if (!AutoBot2.npcAttackEnabled) {
               npcGroup.setSelectedIndex(0, true);
            } else if (AutoBot2.npcAttackDelay == 1L) {
               npcGroup.setSelectedIndex(1, true);
            } else if (AutoBot2.npcAttackDelay == 100L) {
               npcGroup.setSelectedIndex(2, true);
            } else if (AutoBot2.npcAttackDelay == 500L) {
               npcGroup.setSelectedIndex(3, true);
            }

            if (AutoBot2.npcScope == 0) {
               scopeGroup.setSelectedIndex(0, true);
            }

            if (AutoBot2.npcScope == 1) {
               scopeGroup.setSelectedIndex(1, true);
            }

            Display.getDisplay(GameMidlet.midlet).setCurrent(npcForm);
            break;
         case 8:
            potionForm = new Form("Cài Đặt Auto Dùng Thuốc");
            potionForm.append(potionIntervalField = new TextField("Khoảng cách (giây):", String.valueOf(AutoBot2.potionInterval / 1000L), 500, TextField.NUMERIC));
            potionForm.addCommand(saveCommand);
            potionForm.addCommand(cancelCommand);
            potionForm.setCommandListener(this);
            Display.getDisplay(GameMidlet.midlet).setCurrent(potionForm);
            break;
         case 9:
            skillForm = new Form("Cài Đặt Auto Dùng Pháo");
            // Unlike the dig and potion forms, this value is shown and saved with no conversion.
            skillForm.append(skillIntervalField = new TextField("Khoảng cách giữa các lần dùng (ms):", String.valueOf(AutoBot2.firecrackerInterval), 500, TextField.NUMERIC));
            skillForm.addCommand(saveCommand);
            skillForm.addCommand(cancelCommand);
            skillForm.setCommandListener(this);
            Display.getDisplay(GameMidlet.midlet).setCurrent(skillForm);
            break;
         case 10:
            logoutForm = new Form("Cài Đặt Đăng Xuất");
            // Free text, checked only when parseLogoutTime runs on save.
            logoutForm.append(logoutTimeField = new TextField("Thời gian:", String.valueOf(AutoBot2.logoutTime), 500, TextField.ANY));
            logoutForm.append("Mốc thời gian để đăng xuất: giờ:phút:giây\nVD: 23:45:00\nthì khi đến 23 giờ 45 phút sẽ đăng xuất.");
            logoutForm.addCommand(saveCommand);
            logoutForm.addCommand(cancelCommand);
            logoutForm.setCommandListener(this);
            Display.getDisplay(GameMidlet.midlet).setCurrent(logoutForm);
            break;
         case 11:
            foodForm = new Form("Cài Đặt Auto Ăn Bánh Mì");
            // Same 3-character and byte-range limits as the heal threshold.
            foodForm.append(foodThresholdField = new TextField("Ăn khi dưới (%):", String.valueOf(AutoBot2.foodThreshold), 3, TextField.NUMERIC));
            foodForm.addCommand(saveCommand);
            foodForm.addCommand(cancelCommand);
            foodForm.setCommandListener(this);
            Display.getDisplay(GameMidlet.midlet).setCurrent(foodForm);
      }

   }

   public final void run() {
      // -1 marks that there is no earlier sample, so the first pass never logs out. Later passes
      // check the whole span since the previous pass, because the sleeps here can skip many
      // seconds.
      int lastSecond = -1;
      while(AutoBot2.autoEnabled && worker == Thread.currentThread()) {
         // Logs out once when the stored hh:mm:ss falls within the seconds since the last check,
         // counted round the clock so that midnight wraps.
         Calendar now = Calendar.getInstance();
         int second = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
         int logout = AutoBot2.logoutHour * 3600 + AutoBot2.logoutMinute * 60 + AutoBot2.logoutSecond;
         // Logout 23:45:00 is 85500; with lastSecond 85498 and second 85501, untilLogout 2 lies
         // within the 3 seconds passed, so the logout fires. Logout 0 with lastSecond 86399 and
         // second 1 gives 1 within 2. untilLogout 0 is excluded because the span ending on that
         // second already fired.
         int untilLogout = (logout - lastSecond + 86400) % 86400;
         if (lastSecond != -1 && untilLogout > 0 && untilLogout <= (second - lastSecond + 86400) % 86400) {
            AutoBot2.settingsMenu.showPage(3);
         }

         lastSecond = second;
         if (AutoMenu.autoOn) {
            AutoBot2.settingsMenu.showPage(2);
            AutoBot2.sleepQuietly(1000L);
         } else {
            // Read once, so every test in this pass sees the same slot, even though the branch
            // below resets it.
            byte slot = AutoBot2.lastSlot;
            int mode;
            if (AutoBot2.loggedIn && slot == 0 && BattleState.ready) {
               AutoBot2.sleepQuietly(2000L);
               AutoRunFlag.running = false;
               BattleState.handler.handle(0);
            } else {
               // Not part of the else-if chain below, so one of the next branches can also run on
               // the same pass.
               if (AutoBot2.loggedIn && (slot == 1 || slot == 2) && GameState.mapId != 23) {
                  AutoBot2.sleepQuietly(1000L);
                  GameCore.canvas.pressKey(-7);
                  AutoBot2.sleepQuietly(200L);
                  GameCore.canvas.pressKey(-5);
                  AutoBot2.sleepQuietly(200L);
                  GameCore.canvas.pressKey(-7);
               }

               if (AutoBot2.loggedIn && (GameState.mapId == 9 || GameState.mapId == -1) && !AutoMenu.autoOn) {
                  // -1 matches none of the slot tests, so the slot-driven branches stay idle until
                  // lastSlot is set again.
                  AutoBot2.lastSlot = -1;
                  AutoBot2.sleepQuietly(8000L);
                  AutoBot2.getInstance();
                  AutoBot2.sendAction(23);
               } else if (AutoBot2.loggedIn && GameState.mapId == 23 && !AutoMenu.autoOn) {
                  AutoBot2.sleepQuietly(300L);
                  // Each mode picks the last argument to sendSkill. Modes 3 and 5 switch on
                  // AutoBot2.goldState, and a goldState other than 0 or 1 sends nothing this pass.
                  mode = autoMode;
                  if (mode == 1) {
                     ActionSender.getInstance().sendSkill(SkillIds.skillId, 0, 7);
                  } else if (mode == 2) {
                     ActionSender.getInstance().sendSkill(SkillIds.skillId, 0, 4);
                  } else if (mode == 3) {
                     if (AutoBot2.goldState == 0) {
                        ActionSender.getInstance().sendSkill(SkillIds.skillId, 0, 4);
                     }

                     if (AutoBot2.goldState == 1) {
                        ActionSender.getInstance().sendSkill(SkillIds.skillId, 0, 5);
                     }
                  } else if (mode == 4) {
                     ActionSender.getInstance().sendSkill(SkillIds.skillId, 0, 8);
                  } else if (mode == 5) {
                     if (AutoBot2.goldState == 0) {
                        ActionSender.getInstance().sendSkill(SkillIds.skillId, 0, 7);
                     }

                     if (AutoBot2.goldState == 1) {
                        ActionSender.getInstance().sendSkill(SkillIds.skillId, 0, 8);
                     }
                  }
               } else if (!AutoBot2.loggedIn && slot == 2) {
                  AutoBot2.sleepQuietly(2000L);
                  GameCore.returnToGame();
                  ScreenManager.getInstance().setScreen(3);
                  PacketSender.state = 2;
               } else if (!AutoBot2.loggedIn && slot == 1) {
                  AutoBot2.sleepQuietly(2000L);
                  // Mode 1 calls stop; otherwise the saved room, table and password go to start.
                  // The numbers are cast to byte, so "300" becomes 44. Text that is not a number
                  // skips the call, but AutoRunFlag.running is still set below.
                  if (searchMode == 1) {
                     AutoBot.getInstance().stop();
                  } else {
                     try {
                        AutoBot.getInstance().start((byte) Integer.parseInt(roomNumber), (byte) Integer.parseInt(tableNumber), password);
                     } catch (NumberFormatException e) {
                     }
                  }

                  AutoBot2.sleepQuietly(2000L);
                  AutoRunFlag.running = true;
               }
            }
         }

         // This pause between passes means an idle loop checks about ten times a second.
         AutoBot2.sleepQuietly(100L);
      }

   }

   public final void commandAction(Command command, Displayable displayable) {
      // An empty or out-of-range number saves nothing: the form closes as on "Hủy".
      try {
         if (command == saveCommand && displayable == potionForm) {
            // The field is in seconds and the stored interval in milliseconds.
            AutoBot2.potionInterval = Long.parseLong(potionIntervalField.getString()) * 1000L;
         }

         if (command == saveCommand && displayable == npcForm) {
            if (scopeGroup.isSelected(0)) {
               AutoBot2.npcScope = 0;
            } else {
               AutoBot2.npcScope = 1;
            }

            if (npcGroup.isSelected(0)) {
               AutoBot2.npcAttackEnabled = false;
            } else {
               AutoBot2.npcAttackEnabled = true;
               if (npcGroup.isSelected(1)) {
                  AutoBot2.npcAttackDelay = 1L;
               } else if (npcGroup.isSelected(2)) {
                  AutoBot2.npcAttackDelay = 100L;
               } else if (npcGroup.isSelected(3)) {
                  AutoBot2.npcAttackDelay = 500L;
               }
            }

            // These parses run after scope, attack and names were written, so a bad number here
            // leaves those earlier changes in place even though the form closes as cancelled.
            AutoBot2.zoneChangeTime = Long.parseLong(zoneTimeField.getString());
            AutoBot2.npcNames = npcNamesField.getString();
            // Names are split on ";", so "A;B" gives two entries.
            AutoBot2.blockedWords = splitString(AutoBot2.npcNames, ";");
            // Each save also resets currentZone to the start zone.
            AutoBot2.currentZone = AutoBot2.startZone = Integer.parseInt(startZoneField.getString());
            AutoBot2.endZone = Integer.parseInt(endZoneField.getString());
         }

         if (command == saveCommand && displayable == combatForm) {
            AutoBot2.autoSwitchTarget = targetGroup.isSelected(0);
         }

         if (command == saveCommand && displayable == healForm) {
            // Byte.parseByte accepts -128 to 127, so "150" throws and the save becomes a cancel.
            AutoBot2.healThreshold = Byte.parseByte(healthField.getString());
         }

         if (command == saveCommand && displayable == foodForm) {
            AutoBot2.foodThreshold = Byte.parseByte(foodThresholdField.getString());
         }

         if (command == saveCommand && displayable == digIntervalForm) {
            AutoBot2.digInterval = Long.parseLong(digIntervalField.getString()) * 1000L;
         }

         if (command == saveCommand && displayable == skillForm) {
            AutoBot2.firecrackerInterval = Long.parseLong(skillIntervalField.getString());
         }
      } catch (NumberFormatException e) {
         // The blocks below compare against saveCommand, so this swap skips the "saved" message
         // and simply returns to the canvas.
         command = cancelCommand;
      }

      // This runs outside the try. The text is saved even when parseLogoutTime rejects it, and the
      // previous hour, minute and second are then kept.
      if (command == saveCommand && displayable == logoutForm) {
         AutoBot2.logoutTime = logoutTimeField.getString();
         parseLogoutTime();

         try {
            recordBuffer = new ByteArrayOutputStream();
            recordWriter = new DataOutputStream(recordBuffer);
            recordWriter.writeUTF(AutoBot2.logoutTime);
            recordWriter.flush();
            recordWriter.close();
            recordBuffer.flush();
            recordStore = RecordStore.openRecordStore("SetOut", true);
            byte[] data = recordBuffer.toByteArray();
            recordBuffer.close();
            // The first save adds record 1 and later saves overwrite it, matching what the
            // constructor reads.
            if (recordStore.getNumRecords() == 0) {
               recordStore.addRecord(data, 0, data.length);
            } else {
               recordStore.setRecord(1, data, 0, data.length);
            }

            recordStore.closeRecordStore();
         } catch (Exception e) {
         }

         Display.getDisplay(GameMidlet.midlet).setCurrent(GameCore.canvas);
      }

      if (command == saveCommand && displayable == mainForm) {
         roomNumber = roomField.getString();
         tableNumber = tableField.getString();
         password = passwordField.getString();
         // The groups are exclusive, so exactly one test in each run of ifs matches.
         if (modeGroup.isSelected(0)) {
            searchMode = 1;
         }

         if (modeGroup.isSelected(1)) {
            searchMode = 2;
         }

         if (autoGroup.isSelected(0)) {
            autoMode = 1;
         }

         if (autoGroup.isSelected(1)) {
            autoMode = 2;
         }

         if (autoGroup.isSelected(2)) {
            autoMode = 3;
         }

         if (autoGroup.isSelected(3)) {
            autoMode = 4;
         }

         if (autoGroup.isSelected(4)) {
            autoMode = 5;
         }
      }

      if (command == cancelCommand) {
         Display.getDisplay(GameMidlet.midlet).setCurrent(GameCore.canvas);
      }

      // Every save restores the canvas here, including the logout form, which already did.
      if (command == saveCommand) {
         Display.getDisplay(GameMidlet.midlet).setCurrent(GameCore.canvas);
         AutoBot2.showMessage("Đã lưu cài đặt !");
      }

   }

   // Splits the stored "hh:mm:ss" logout time into its three parts
   public static void parseLogoutTime() {
      String[] parts;
      // "23:45" has two parts and changes nothing, and parts after the third are ignored. A bad
      // number stops at that part, so "7:x:00" sets the hour to 7 and keeps the old minute and
      // second. Nothing checks the range: 25:00:00 gives 90000, which the modulo in run treats
      // like 01:00:00.
      if ((parts = splitString(AutoBot2.logoutTime, ":")).length < 3) {
         return;
      } else {
         try {
            AutoBot2.logoutHour = Integer.parseInt(parts[0]);
            AutoBot2.logoutMinute = Integer.parseInt(parts[1]);
            AutoBot2.logoutSecond = Integer.parseInt(parts[2]);
         } catch (NumberFormatException e) {
         }
      }
   }

   public static String[] splitString(String text, String separator) {
      Vector vector = new Vector();
      // Adding a trailing separator lets the loop capture the last piece: "a;b" becomes "a;b;" and
      // yields "a" and "b". Empty pieces are kept, so "a;;b" yields three pieces and "" yields one
      // empty string.
      if (!text.endsWith(separator)) {
         text = new StringBuffer(text).append(separator).toString();
      }

      int start = 0;

      for(int indexOf = text.indexOf(separator); indexOf != -1; indexOf = text.indexOf(separator, start)) {
         vector.addElement(text.substring(start, indexOf));
         // Skipping the whole separator length lets separators longer than one character work.
         start = indexOf + separator.length();
      }

      String[] parts = new String[vector.size()];
      vector.copyInto(parts);
      return parts;
   }
}
