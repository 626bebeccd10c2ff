package unnamed;

public final class ShopText {

    public static String[] shopLabels = {
        "Mua K.C.X (xu)",
        "Mua N.H.B (xu)",
        "Mua K.C.X (lượng)",
        "Mua N.H.B (lượng)",
        "Mua K.C.H.V (lượng)",
        "Mua K.C.T (lượng)",
        "Ghép K.C.H.V",
        "Ghép K.C.T",
        "Đổi N.H.B",
        "Bán K.C.X",
        "Bán N.H.B"
    };
    /**
     * Entry i describes the action labelled shopLabels[i]; both arrays must keep the same length
     * and order.
     */
    public static String[] shopHints = {
        "mua Kim Cương Xanh bằng Xu", // Kim cuong xanh bang Xu
        "mua Ngọc Huyền Bí bằng Xu", // Ngoc huyen bi bang Xu
        "mua Kim Cương Xanh bằng Lượng", // Kim Cuong Xanh Bang luong
        "mua Ngọc Huyền Bí bằng Lượng", // Ngoc Huyen bi Bang luong
        "mua Kim Cương Hy Vọng bằng Lượng", // mua kim cuong hy vong
        "mua Kim Cương Tím bằng Lượng", // mua kim cuong tim
        "ghép Kim Cương Hy Vọng", // ghep kim cuong hy vong
        "ghép Kim Cương Tím", // ghep kim cuong tim
        "đổi Ngọc Huyền Bí",
        "bán Kim Cương Xanh", // Bán kim cương xanh
        "bán Ngọc Huyền Bí" // Bán Ngoc Huyen Bi
    };
    public static String shopError = "Có lỗi xảy ra";
    /**
     * Kept as an array even though it holds a single label.
     */
    public static String[] autoSellLabel = {
        "Auto Bán Kim Cương"

    };
}
