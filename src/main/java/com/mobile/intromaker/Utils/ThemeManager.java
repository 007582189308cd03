/*
 * Chooses a colour and three font file names for an animation package from its position, then
 * pushes them into EditAnimationActivity. applyTheme tests a chain of divisibility rules in a
 * fixed order, stores the chosen values in the singleton's fields and calls setTextFontsAndColors
 * on the context cast to that activity. Every int is either even or odd, so the last two branches
 * catch anything the earlier rules miss. As a result, a non-null context always gets exactly one
 * call.
 */
package com.mobile.intromaker.Utils;

import android.content.Context;
import android.graphics.Color;

import com.mobile.intromaker.Activities.EditAnimationActivity;
import com.mobile.intromaker.R;

/**
 * This class serves as a theme manager for animation module. It applies fonts and text colors
 * to the currently selected animation package, chosen by the position of the package.
 */
public class ThemeManager
{
    private static ThemeManager instance = null;
    /**
     * These fields keep the last applied theme and hold cyan with these fonts until applyTheme
     * runs with a non-null context.
     */
    int color = Color.CYAN;
    String titleFont = "PUSAB___.TTF", bodyFont="Aileron-Regular.otf", accentFont = "brookeshappelldots.ttf";


    public static synchronized ThemeManager getInstance()
    {

        if (instance == null)
        {
            instance = new ThemeManager();
        }

        return instance;
    }

    /**
     * This applies appropriate theme to the currently selected animation package as shown in the preview
     */
    public void applyTheme(Context context, int position)
    {
        // A null context changes nothing and makes no call; any other context must be an
        // EditAnimationActivity, or the cast below throws ClassCastException.
        if (context != null)
        {
            // The first matching rule decides the theme
            if (IntroFileHelper.getInstance().isPrime(position) && position % 2 != 0 && position % 3 != 0 && position % 5 != 0)
            {
                // Reached when IntroFileHelper.isPrime(position) returns true and position is odd
                // and not divisible by 3 or 5; these values equal the final odd branch, so such
                // positions get the same look either way.
                color = context.getResources().getColor(R.color.md_light_blue_A400);
                titleFont = "PUSAB___.TTF";
                bodyFont = "Aileron-Regular.otf";
                accentFont = "brookeshappelldots.ttf";

                ((EditAnimationActivity) context).setTextFontsAndColors(color, titleFont, bodyFont, accentFont);
            }
            else if (position % 2 == 0 && position % 4 == 0)
            {
                // The two tests reduce to position % 4 == 0; this rule comes before the teal rule,
                // so 60 (divisible by 4, 3 and 5) gets red, not teal.
                color = context.getResources().getColor(R.color.md_red_A400);
                titleFont = "PUSAB___.TTF";
                bodyFont = "Aileron-Regular.otf";
                accentFont = "brookeshappelldots.ttf";

                ((EditAnimationActivity) context).setTextFontsAndColors(color, titleFont, bodyFont, accentFont);
            }
            else if (position % 3 == 0 && position % 5 == 0)
            {
                // Multiples of 15 that are not multiples of 4, for example 30 or 45.
                color = context.getResources().getColor(R.color.md_teal_A700);
                titleFont = "Points Of Opinion.ttf";
                bodyFont = "Aileron-Regular.otf";
                accentFont = "Mf Still Kinda Ridiculous 2.ttf";

                ((EditAnimationActivity) context).setTextFontsAndColors(color, titleFont, bodyFont, accentFont);
            }
            else if (position % 2 == 0 && position % 3 == 0)
            {
                // Multiples of 6 not caught above, for example 6 or 18; 12 and 24 already went to
                // red.
                color = context.getResources().getColor(R.color.md_yellow_900);
                titleFont = "KBPayTheLady.ttf";
                bodyFont = "Aileron-Regular.otf";
                accentFont = "AlexBrush-Regular.ttf";

                ((EditAnimationActivity) context).setTextFontsAndColors(color, titleFont, bodyFont, accentFont);
            }
            else if (position % 5 == 0)
            {
                // Remaining multiples of 5, for example 10, 25 or 35.
                color = context.getResources().getColor(R.color.md_deep_orange_700);
                titleFont = "Blackout-Midnight.ttf";
                bodyFont = "PermanentMarker.ttf";
                accentFont = "Blackout-Midnight.ttf";

                ((EditAnimationActivity) context).setTextFontsAndColors(color, titleFont, bodyFont, accentFont);
            }
            else if (position % 3 == 0)
            {
                // Remaining multiples of 3, for example 9 or 21.
                color = context.getResources().getColor(R.color.md_light_green_A700);
                titleFont = "Wil2ghanNC.otf";
                bodyFont = "PermanentMarker.ttf";
                accentFont = "Toxia_FRE.ttf";

                ((EditAnimationActivity) context).setTextFontsAndColors(color, titleFont, bodyFont, accentFont);
            }
            else if (position % 2 == 0)
            {
                // Remaining even numbers, for example 2, 14 or 22.
                color = context.getResources().getColor(R.color.md_purple_A400);
                titleFont = "POLAR VORTEX c PERSONAL USE ONLY.ttf";
                bodyFont = "Aileron-Regular.otf";
                accentFont = "KBFunHouse.ttf";

                ((EditAnimationActivity) context).setTextFontsAndColors(color, titleFont, bodyFont, accentFont);
            }
            else if (position % 2 != 0)
            {
                // Remaining odd numbers, for example 1 or 7 when the first rule did not match;
                // Java's % keeps the sign, so -3 % 2 is -1 and negative odd positions land here
                // too.
                color = context.getResources().getColor(R.color.md_light_blue_A400);
                titleFont = "PUSAB___.TTF";
                bodyFont = "Aileron-Regular.otf";
                accentFont = "brookeshappelldots.ttf";

                ((EditAnimationActivity) context).setTextFontsAndColors(color, titleFont, bodyFont, accentFont);
            }
        }

    }

}
