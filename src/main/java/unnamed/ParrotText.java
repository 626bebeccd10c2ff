/*
 * Label arrays read by index elsewhere. For example, ParrotMenuAction uses parrotLabels 0 to 5 and
 * confirmLabels[0], and both toggle menus use autoLabels[1] as their title.
 */
package unnamed;

public final class ParrotText {

    static String[] autoLabels = {
            "Auto Cảm Xúc",
            "Auto Hành Động",
            " "
    };

    static String[] parrotLabels = {
            "Nhái :))", "Bật", "Tắt", "Nhập tên nick nhái", 
            "Đã bật chức năng nhái chat", 
            "Đã tắt chức năng nhái chat", ":"
    };

    static String[] confirmLabels = {
            "Xong", "OK", "Hủy",
            "Hướng dẫn: Mỗi lời nhắn để ở mỗi dòng.",
            "NPC Sinh nhật"
    };

    static String[] nickTags = {
        "mr", "lr", "hr", "tr"
    };
}
