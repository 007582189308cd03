package com.mobile.intromaker.Utils;

import android.util.Log;

/**
 * Singleton that maps a font size to a render size for a target output width; it keeps no state
 * between calls.
 */
public class TextSizeCalculator {

    private static TextSizeCalculator instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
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
     * Each width branch adds a fixed offset that depends on the band the font size falls in. Bands
     * are closed at the top, so at width 854 a size of 12 gets +3 but 12.5 gets +6. Sizes below 0
     * or above 100 match no band and return 0.
     */
    public float computeTextSize(int width,float ActualFontSize)
    {
        float textSize = 0.0f;
        // 852 and 854 share one table. Example: 25 at width 854 gives 25 + 9 = 34.
        if(width==854||width==852) {
            Log.e("TextSizeDimension=", width+" 854_part");
            if(ActualFontSize>=0&&ActualFontSize<=12){
                textSize = ActualFontSize+3;
            }else if(ActualFontSize>12&&ActualFontSize<=20){
                textSize = ActualFontSize+6;
            }else if(ActualFontSize>20&&ActualFontSize<=30){
                textSize = ActualFontSize+9;
            }else if(ActualFontSize>30&&ActualFontSize<=40){
                textSize = ActualFontSize+12;
            }else if(ActualFontSize>40&&ActualFontSize<=50){
                textSize = ActualFontSize+14;
            }else if(ActualFontSize>50&&ActualFontSize<=60){
                textSize = ActualFontSize+15;
            }else if(ActualFontSize>60&&ActualFontSize<=70){
                textSize = ActualFontSize+17;
            }else if(ActualFontSize>70&&ActualFontSize<=80){
                textSize = ActualFontSize+19;
            }else if(ActualFontSize>80&&ActualFontSize<=90){
                textSize = ActualFontSize+21;
            }else if(ActualFontSize>90&&ActualFontSize<=100){
                textSize = ActualFontSize+23;
            }
        }else if(width==1280) {
            Log.e("TextSizeDimension=", width+" 1280_part");
            if(ActualFontSize>=0&&ActualFontSize<=12){
                textSize = ActualFontSize+12;
            }else if(ActualFontSize>12&&ActualFontSize<=20){
                textSize = ActualFontSize+21;
            }else if(ActualFontSize>20&&ActualFontSize<=30){
                textSize = ActualFontSize+26;
            }else if(ActualFontSize>30&&ActualFontSize<=40){
                textSize = ActualFontSize+31;
            }else if(ActualFontSize>40&&ActualFontSize<=50){
                textSize = ActualFontSize+35;
            }else if(ActualFontSize>50&&ActualFontSize<=60){
                textSize = ActualFontSize+39;
            }else if(ActualFontSize>60&&ActualFontSize<=70){
                textSize = ActualFontSize+44;
            }else if(ActualFontSize>70&&ActualFontSize<=80){
                textSize = ActualFontSize+60;
            }else if(ActualFontSize>80&&ActualFontSize<=90){
                textSize = ActualFontSize+62;
            }else if(ActualFontSize>90&&ActualFontSize<=100){
                textSize = ActualFontSize+65;
            }
        }else  if(width==1920) {
            Log.e("TextSizeDimension=", width+" hd_part");
            if(ActualFontSize>=0&&ActualFontSize<=12){
                textSize = ActualFontSize+30;
            }else if(ActualFontSize>12&&ActualFontSize<=20){
                textSize = ActualFontSize+40;
            }else if(ActualFontSize>20&&ActualFontSize<=30){
                textSize = ActualFontSize+53;
            }else if(ActualFontSize>30&&ActualFontSize<=40){
                textSize = ActualFontSize+60;
            }else if(ActualFontSize>40&&ActualFontSize<=50){
                textSize = ActualFontSize+70;
            }else if(ActualFontSize>50&&ActualFontSize<=60){
                textSize = ActualFontSize+97;
            }else if(ActualFontSize>60&&ActualFontSize<=70){
                textSize = ActualFontSize+110;
            }else if(ActualFontSize>70&&ActualFontSize<=80){
                textSize = ActualFontSize+130;
            }else if(ActualFontSize>80&&ActualFontSize<=90){
                textSize = ActualFontSize+145;
            }else if(ActualFontSize>90&&ActualFontSize<=100){
                textSize = ActualFontSize+153;
            }
        }else if(width==720) {
            Log.e("TextSizeDimension=", width+" gellery_part");
            if(ActualFontSize>=0&&ActualFontSize<=12){
                textSize = ActualFontSize-5;
            }else if(ActualFontSize>12&&ActualFontSize<=20){
                textSize = ActualFontSize-7;
            }else if(ActualFontSize>20&&ActualFontSize<=30){
                textSize = ActualFontSize-8;
            }else if(ActualFontSize>30&&ActualFontSize<=40){
                textSize = ActualFontSize-10;
            }else if(ActualFontSize>40&&ActualFontSize<=50){
                textSize = ActualFontSize-12;
            }else if(ActualFontSize>50&&ActualFontSize<=60){
                textSize = ActualFontSize-15;
            }else if(ActualFontSize>60&&ActualFontSize<=70){
                textSize = ActualFontSize-18;
            }else if(ActualFontSize>70&&ActualFontSize<=80){
                textSize = ActualFontSize-20;
            }else if(ActualFontSize>80&&ActualFontSize<=90){
                textSize = ActualFontSize-25;
            }else if(ActualFontSize>90&&ActualFontSize<=100){
                textSize = ActualFontSize-30;
            }
        } else {
            Log.e("TextSizeDimension=", width+" _else_part");
            if(ActualFontSize>=0&&ActualFontSize<=12){
                textSize = (width/854f)*(ActualFontSize+3);
            }else if(ActualFontSize>12&&ActualFontSize<=20){
                textSize = (width/854f)*(ActualFontSize+6);
            }else if(ActualFontSize>20&&ActualFontSize<=30){
                textSize = (width/854f)*(ActualFontSize+9);
            }else if(ActualFontSize>30&&ActualFontSize<=40){
                textSize = (width/854f)*(ActualFontSize+12);
            }else if(ActualFontSize>40&&ActualFontSize<=50){
                textSize = (width/854f)*(ActualFontSize+14);
            }else if(ActualFontSize>50&&ActualFontSize<=60){
                textSize = (width/854f)*(ActualFontSize+15);
            }else if(ActualFontSize>60&&ActualFontSize<=70){
                textSize = (width/854f)*(ActualFontSize+17);
            }else if(ActualFontSize>70&&ActualFontSize<=80){
                textSize = (width/854f)*(ActualFontSize+19);
            }else if(ActualFontSize>80&&ActualFontSize<=90){
                textSize = (width/854f)*(ActualFontSize+21);
            }else if(ActualFontSize>90&&ActualFontSize<=100){
                textSize = (width/854f)*(ActualFontSize+23);
            }
        }

        return textSize;
    }
}
