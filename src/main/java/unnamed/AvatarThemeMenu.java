/*
 * Keeps a persisted theme index that picks one row of a seven-by-nine color table, which the
 * getColorN accessors read. The static block loads the index from record 1 of a record store the
 * first time the class is used. setTheme changes the index and writes it back through saveTheme.
 * Instances are menu actions: code 0 opens the theme list, whose entries are codes 2 to 8 and map
 * to theme index code minus 2. Code 1 calls destroyApp and then resets to theme 0.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import main.GameMidlet;

public final class AvatarThemeMenu implements Action {

    /**
     * Branch selector for apply: 0 opens the list, 1 exits and resets, and 2 to 8 pick theme index
     * code minus 2. Any other value does nothing.
     */
    private int action;
    /**
     * Row into themeColors. It stays 0 when nothing is stored or loading fails. setTheme and the
     * loader accept any int, while every getColorN needs it to be 0 to 6.
     */
    private static int themeIndex;
    /**
     * Seven rows of nine RGB colors. The row is themeIndex and getColorN returns column N. Row
     * order must match the cases in apply and setTheme.
     */
    private static int[][] themeColors = new int[][]{
        // Default 0
        {
            0x84D6CC,
            0xD9E1F1,
            0x5EA09B,
            0x29736B,
            0xA8FAF0,
            0x244B52,
            0x22FF77,
            0x579147,
            0xBDFAA8
        },
        // Dem den 1
        {
            0xB7B3B5,
            0xFCFAFB,
            0x5E5D5E,
            0x3B393C,
            0xFAF8F7,
            0x19181C,
            0xFFFF7F,
            0xFFB700,
            0xFFE9B2
        },
        // Valentine yeu thuong 2
        {
            0xFFCCF7,
            0xFF66E9,
            0xFF4CE6,
            0xB20099,
            0xFF99D4,
            0x7F0070,
            0xFFE666,
            0xE5C000,
            0xFFF97F
        },
        // Chocolate 3
        {
            0xFFAA7F,
            0xE54E00,
            0xCC5D00,
            0x7F3A00,
            0xFFDDCC,
            0x7F2B00,
            0xF899FF,
            0xF119FF,
            0x990092
        },
        // Do Ruc chay 4
        {
            0xFFBBB2,
            0xFF614C,
            0xFF3519,
            0x991200,
            0xFF7A00,
            0x4C1000,
            0x99D0FF,
            0x006ECC,
            0xB2DBFF
        },
        // Hoa vang 5
        {
            0xFFF099,
            0xFFDB00,
            0xFFC133,
            0x7F5900,
            0xCCC700,
            0x664700,
            0xFF999B,
            0xFF3337,
            0xFFB2B4
        },
        // Co xanh 6
        {
            0x9DFF99,
            0x09E500,
            0x069900,
            0x046600,
            0xB5FFB2,
            0x034C00,
            0xFFDA99,
            0xFFB533,
            0xCC8200
        }
    };
    /**
     * Scratch streams and store handle shared by the static block and saveTheme. Each use reopens
     * them, so nothing they hold carries over between calls.
     */
    private static ByteArrayInputStream readStream;
    private static DataInputStream dataIn;
    private static ByteArrayOutputStream bytesOut;
    private static DataOutputStream dataOut;
    private static RecordStore recordStore;

    static {
        // Opening with create set to true makes an empty store on first run. With zero records
        // themeIndex keeps 0, and any exception is swallowed with the same result.
        try {
            recordStore = RecordStore.openRecordStore("GameHub_Avatar_Themes", true);
            if (recordStore.getNumRecords() != 0) {
                // Record IDs start at 1, so this is the first record saveTheme added. It holds the
                // single int written by writeInt.
                readStream = new ByteArrayInputStream(recordStore.getRecord(1));
                dataIn = new DataInputStream(readStream);

                themeIndex = dataIn.readInt();

                dataIn.close();
                readStream.close();
            }
            recordStore.closeRecordStore();
        } catch (Exception e) {
        }
    }

    /**
     * The argument is the action code that apply switches on.
     */
    public AvatarThemeMenu(int i) {
        action = i;
    }

    /**
     * Each getColorN returns column N of the current row and reads themeIndex on every call, so
     * results change right after setTheme. For example, theme 1 gives getColor0 0xB7B3B5.
     */
    public static int getColor0() {
        return themeColors[themeIndex][0];
    }

    public static int getColor1() {
        return themeColors[themeIndex][1];
    }

    public static int getColor2() {
        return themeColors[themeIndex][2];
    }

    public static int getColor3() {
        return themeColors[themeIndex][3];
    }

    public static int getColor4() {
        return themeColors[themeIndex][4];
    }

    public static int getColor5() {
        return themeColors[themeIndex][5];
    }

    public static int getColor6() {
        return themeColors[themeIndex][6];
    }

    public static int getColor7() {
        return themeColors[themeIndex][7];
    }

    public static int getColor8() {
        return themeColors[themeIndex][8];
    }

    public final void apply() {
        switch (action) {
            // Each entry gets a new instance whose code is its theme index plus 2, so the list
            // order matches the rows of themeColors.
            case 0:
                Vector vector = new Vector();
                vector.addElement(new MenuItem("Mặc định", new AvatarThemeMenu(2)));
                vector.addElement(new MenuItem("Đêm đen", new AvatarThemeMenu(3)));
                vector.addElement(new MenuItem("Valentine", new AvatarThemeMenu(4)));
                vector.addElement(new MenuItem("Chocolate", new AvatarThemeMenu(5)));
                vector.addElement(new MenuItem("Đỏ rực", new AvatarThemeMenu(6)));
                vector.addElement(new MenuItem("Hoa vàng", new AvatarThemeMenu(7)));
                vector.addElement(new MenuItem("Cỏ xanh", new AvatarThemeMenu(8)));
                MenuManager.getInstance().show(vector, 1);
                break;
            case 1:
                // The midlet is asked to shut down first, and only after that call returns is
                // theme 0 stored and the notice shown.
                GameMidlet.instance.destroyApp(true);
                setTheme(0);
                break;
            // Codes 2 to 8 map to themes 0 to 6. For example, Chocolate is built with 5 and calls
            // setTheme(3), which selects row 3.
            case 2:
                setTheme(0);
                break;
            case 3:
                setTheme(1);
                break;
            case 4:
                setTheme(2);
                break;
            case 5:
                setTheme(3);
                break;
            case 6:
                setTheme(4);
                break;
            case 7:
                setTheme(5);
                break;
            case 8:
                setTheme(6);
                break;
        }
    }

    /**
     * Sets the index before saving and building the notice, so colors change in this session even
     * if the save fails. Indices outside 0 to 6 keep the fallback text.
     */
    public static void setTheme(int index) {
        themeIndex = index;
        saveTheme();
        String s = "Error Selected Theme!";
        switch (themeIndex) {
            case 0:
                s = "mặc định.";
                break;
            case 1:
                s = "đêm đen.";
                break;
            case 2:
                s = "valentine yêu thương.";
                break;
            case 3:
                s = "chocolate ngọt ngào.";
                break;
            case 4:
                s = "đỏ rực cháy.";
                break;
            case 5:
                s = "hoa vàng.";
                break;
            case 6:
                s = "cỏ xanh.";
                break;
        }
        showMessage("Đã đổi giao diện " + s + "\nBạn cần thoát game để áp dụng giao diện này.");
    }

    /**
     * Inserts at position 0, so the theme entry heads the caller's menu and every existing entry
     * shifts down by one.
     */
    public static void addThemeEntry(Vector v) {
        v.insertElementAt(new MenuItem("Đổi giao diện", new AvatarThemeMenu(0)), 0);
    }

    /**
     * Serializes themeIndex as one 4-byte int. It adds the data as a new record when the store is
     * empty and overwrites record 1 otherwise, so this path never stores a second record.
     * Exceptions are discarded.
     */
    public static void saveTheme() {
        try {
            bytesOut = new ByteArrayOutputStream();
            dataOut = new DataOutputStream(bytesOut);
            dataOut.writeInt(themeIndex);
            dataOut.flush();
            dataOut.close();
            bytesOut.flush();
            recordStore = RecordStore.openRecordStore("GameHub_Avatar_Themes", true);
            byte[] data = bytesOut.toByteArray();
            bytesOut.close();
            if (recordStore.getNumRecords() == 0) {
                recordStore.addRecord(data, 0, data.length);
            } else {
                recordStore.setRecord(1, data, 0, data.length);
            }
            recordStore.closeRecordStore();
        } catch (Exception e) {
        }
    }

    /**
     * Shows the message in GameCore.alertDialog with one exit item bound to ActionHandler(17); the
     * third argument is null.
     */
    public static void showMessage(String message) {
        main.GameCore.alertDialog.show(message, new MenuItem("Thoát game", new ActionHandler(17)), null);
    }
}
