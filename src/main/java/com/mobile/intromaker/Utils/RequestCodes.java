/*
 * Holds integer request codes as mutable static fields shared across the app.
 */
package com.mobile.intromaker.Utils;

public class RequestCodes
{
    public static int fadeInCode = 2;
    public static int fadeOutCode = 3;
    public static int pickVideoCode = 13;
    public static int requestCodeFour= 14;

}
