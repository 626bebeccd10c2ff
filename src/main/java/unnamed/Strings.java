package unnamed;

/**
 * Labels shared by several screens.
 */
public final class Strings
{
	public static String labelBack = "Trở về";
	/**
	 * MenuManager reads labelSelect once, when its single instance is made, so a later change does
	 * not reach it.
	 */
	public static String labelSelect = "Chọn";
	public static String cancelText = "Hủy";
	public static String sendText = "Gửi";
	public static String confirmText = "Xác nhận";
	public static String loadingText = "Đang tải...";
	public static String monsterInfoTitle = "Thông tin";
}
