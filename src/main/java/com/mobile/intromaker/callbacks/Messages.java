/*
 * Holds the fixed titles and messages shown to the user as public static strings. The fields are
 * not final, so any code can replace a text for every later reader.
 */
package com.mobile.intromaker.callbacks;

public class Messages {

    public static String errorTitle = "Error";

    public static String noResultMessage = "No Result Found";

    public static String invalidVideoMessage = "Invalid Video.Please try again.";

    public static String invalidDataMessage = "Invalid data please try again";

    public static String genericErrorMessage = "something went wrong please try after sometime";

    public static String doneTitle = "Done!";

    public static String videoSavedMessage = "Video Saved in CameraRoll successfully";

    public static String alertTitle = "ALERT";

    /**
     * Begins with a space so that it can be appended directly after an app name.
     */
    public static String notInstalledMessage = " is not installed on your Phone";

    public static String videoAlreadySavedMessage = "Video Already Saved ";

    public static String inAppPurchaseMessage = "In App Purchase ";

    public static String shortVideoMessage = "Please choose video whose duration is greater than 5 sec";

    public static String insufficientMemoryMessage = "Insufficient Memory";
}
