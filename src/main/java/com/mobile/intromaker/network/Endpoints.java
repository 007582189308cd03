/*
 * Holds mutable static base URLs and a media path that other code reads and may reassign while the
 * app runs.
 */
package com.mobile.intromaker.network;

public class Endpoints {

    public static String serverUrl = "http://203.0.113.10/api/";
    public static String vimeoUrl = "https://i.vimeocdn.com/video/";
    public static String searchUrl = "http://203.0.113.1/MusicMovieMaker/search.php";
    public static String mediaPath = "";
}
