// Stand-in for UpdateConfig of the app update library, written for this project with only the
// members the app calls. The stand-in's update() only downloads, so these options are accepted
// and not kept.
package model;

public class UpdateConfig {

    public void setCheckWifi(boolean checkWifi) {
    }

    public void setNeedCheckMd5(boolean needCheckMd5) {
    }

    public void setNotifyImgRes(int notifyImgRes) {
    }

    public void setForce(boolean force) {
    }
}
