/*
 * Converts a font size into a display text size for a given screen width. Widths 854 or 852, 1280,
 * 1920 and 720 each have a fixed table that adds or subtracts an offset chosen by the font-size
 * band. Any other width scales the 854 table by width/854. The class keeps no state apart from its
 * shared instance.
 */
package com.mobile.intromaker.Utils;

import android.util.Log;

public class TextSizeCalculator {

    /**
     * Created on the first getInstance call and then returned to every caller; computeTextSize
     * reads no field, so the instance carries no settings.
     */
    private static TextSizeCalculator instance;

    /**
     * Synchronized so that two threads calling it for the first time still end up with a single
     * instance.
     */
    public static synchronized TextSizeCalculator getInstance()
    {
        if(instance == null)
        {
            instance = new TextSizeCalculator();
        }

        return instance;
    }

    /**
     * The width must match a table exactly. Each band includes its upper bound: 0–12, then
     * (12,20], (20,30] and so on up to (90,100]. A size below 0, above 100 or NaN matches no band
     * and the method returns 0.
     */
    public float computeTextSize(int width,float fontSize)
    {
        // Stays 0 when fontSize matches no band.
        float textSize = 0.0f;
        // Example: width 854 with fontSize 15 falls in the (12,20] band, giving 15 + 6 = 21.
        if(width==854||width==852) {
            Log.e("TextSizeDimension=", width+" 854_part");
            if(fontSize>=0&&fontSize<=12){
                textSize = fontSize+3;
            }else if(fontSize>12&&fontSize<=20){
                textSize = fontSize+6;
            }else if(fontSize>20&&fontSize<=30){
                textSize = fontSize+9;
            }else if(fontSize>30&&fontSize<=40){
                textSize = fontSize+12;
            }else if(fontSize>40&&fontSize<=50){
                textSize = fontSize+14;
            }else if(fontSize>50&&fontSize<=60){
                textSize = fontSize+15;
            }else if(fontSize>60&&fontSize<=70){
                textSize = fontSize+17;
            }else if(fontSize>70&&fontSize<=80){
                textSize = fontSize+19;
            }else if(fontSize>80&&fontSize<=90){
                textSize = fontSize+21;
            }else if(fontSize>90&&fontSize<=100){
                textSize = fontSize+23;
            }
        }else if(width==1280) {
            Log.e("TextSizeDimension=", width+" 1280_part");
            // Example: width 1280 with fontSize 25 falls in (20,30], giving 25 + 26 = 51.
            if(fontSize>=0&&fontSize<=12){
                textSize = fontSize+12;
            }else if(fontSize>12&&fontSize<=20){
                textSize = fontSize+21;
            }else if(fontSize>20&&fontSize<=30){
                textSize = fontSize+26;
            }else if(fontSize>30&&fontSize<=40){
                textSize = fontSize+31;
            }else if(fontSize>40&&fontSize<=50){
                textSize = fontSize+35;
            }else if(fontSize>50&&fontSize<=60){
                textSize = fontSize+39;
            }else if(fontSize>60&&fontSize<=70){
                textSize = fontSize+44;
            }else if(fontSize>70&&fontSize<=80){
                textSize = fontSize+60;
            }else if(fontSize>80&&fontSize<=90){
                textSize = fontSize+62;
            }else if(fontSize>90&&fontSize<=100){
                textSize = fontSize+65;
            }
        }else  if(width==1920) {
            Log.e("TextSizeDimension=", width+" hd_part");
            // Example: width 1920 with fontSize 55 falls in (50,60], giving 55 + 97 = 152.
            if(fontSize>=0&&fontSize<=12){
                textSize = fontSize+30;
            }else if(fontSize>12&&fontSize<=20){
                textSize = fontSize+40;
            }else if(fontSize>20&&fontSize<=30){
                textSize = fontSize+53;
            }else if(fontSize>30&&fontSize<=40){
                textSize = fontSize+60;
            }else if(fontSize>40&&fontSize<=50){
                textSize = fontSize+70;
            }else if(fontSize>50&&fontSize<=60){
                textSize = fontSize+97;
            }else if(fontSize>60&&fontSize<=70){
                textSize = fontSize+110;
            }else if(fontSize>70&&fontSize<=80){
                textSize = fontSize+130;
            }else if(fontSize>80&&fontSize<=90){
                textSize = fontSize+145;
            }else if(fontSize>90&&fontSize<=100){
                textSize = fontSize+153;
            }
        }else if(width==720) {
            Log.e("TextSizeDimension=", width+" gellery_part");
            // This table subtracts, so small sizes can give a negative result: fontSize 2 gives 2
            // - 5 = -3.
            if(fontSize>=0&&fontSize<=12){
                textSize = fontSize-5;
            }else if(fontSize>12&&fontSize<=20){
                textSize = fontSize-7;
            }else if(fontSize>20&&fontSize<=30){
                textSize = fontSize-8;
            }else if(fontSize>30&&fontSize<=40){
                textSize = fontSize-10;
            }else if(fontSize>40&&fontSize<=50){
                textSize = fontSize-12;
            }else if(fontSize>50&&fontSize<=60){
                textSize = fontSize-15;
            }else if(fontSize>60&&fontSize<=70){
                textSize = fontSize-18;
            }else if(fontSize>70&&fontSize<=80){
                textSize = fontSize-20;
            }else if(fontSize>80&&fontSize<=90){
                textSize = fontSize-25;
            }else if(fontSize>90&&fontSize<=100){
                textSize = fontSize-30;
            }
        } else {
            Log.e("TextSizeDimension=", width+" _else_part");
            // The float literal 854f forces float division; with int division, width 1080 would
            // truncate to a factor of 1. Example: width 1080 with fontSize 15 gives 1080/854 × 21
            // ≈ 26.56, and width 0 gives 0.
            if(fontSize>=0&&fontSize<=12){
                textSize = (width/854f)*(fontSize+3);
            }else if(fontSize>12&&fontSize<=20){
                textSize = (width/854f)*(fontSize+6);
            }else if(fontSize>20&&fontSize<=30){
                textSize = (width/854f)*(fontSize+9);
            }else if(fontSize>30&&fontSize<=40){
                textSize = (width/854f)*(fontSize+12);
            }else if(fontSize>40&&fontSize<=50){
                textSize = (width/854f)*(fontSize+14);
            }else if(fontSize>50&&fontSize<=60){
                textSize = (width/854f)*(fontSize+15);
            }else if(fontSize>60&&fontSize<=70){
                textSize = (width/854f)*(fontSize+17);
            }else if(fontSize>70&&fontSize<=80){
                textSize = (width/854f)*(fontSize+19);
            }else if(fontSize>80&&fontSize<=90){
                textSize = (width/854f)*(fontSize+21);
            }else if(fontSize>90&&fontSize<=100){
                textSize = (width/854f)*(fontSize+23);
            }
        }

        return textSize;
    }
}
