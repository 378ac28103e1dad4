package xide.android;

/** A camera's row in CameraList: the icon that Data gives it (camera, or camera_select for a PTZ camera). */
public class listData {
	int icon;

	public listData(int icon) {
		this.icon = icon;
	}
}
