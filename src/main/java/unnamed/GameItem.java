/*
 * Holds one item's fields and a linear id lookup over a Vector.
 */
package unnamed;

import java.util.Vector;

public final class GameItem {

    public short id;
    public short count;
    public byte kind;
    public int[] values = new int[2];
    public int price;
    public String name = "";

    /**
     * Returns the first GameItem with a matching id, or null when none matches or the Vector is
     * empty. Every element must be a GameItem or the cast throws.
     */
    public static GameItem findById(Vector items, int id) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            GameItem item;
            if ((item = (GameItem) items.elementAt(i)).id == id) {
                return item;
            }
        }
        return null;
    }
}
