// Stand-in for UiConfig of the app update library, written for this project with only the members
// the app calls. The stand-in shows no update UI, so the option is accepted and not kept.
package model;

public class UiConfig {

    public void setUiType(String uiType) {
    }
}
