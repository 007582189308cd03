package com.mobile.intromaker.Utils;

import android.app.Activity;

/**
 * This class maintains the font index and return the appropriate font name for display
 */
public class FontManager
{
    private static FontManager instance =null;
    int fontIndex = 0;

    /**
     * Lazily created; synchronized so that concurrent first calls still produce one shared
     * instance.
     */
    public static synchronized FontManager getInstance()
    {
        if(instance == null)
        {
            instance = new FontManager();
        }

        return instance;

    }

    /**
     * This sets the source from where we have to fetch font names
     */
    public void setCategory(int index)
    {
        // There is no range check; any index outside 0 to 5 makes getFontName return the default
        // name.
        fontIndex = index;
    }


    /**
     * This returns the font  name at the specified position from the supplied font catalogue
     */
    public String getFontName(int position, Activity context)
    {
        // Returned unchanged when fontIndex matches no case.
        String fontName = "Aileron-Regular.otf";
        // A new catalog is built on every call.
        FontCatalog catalog = new FontCatalog(context);


        switch (fontIndex)
        {

            case 0:
                // position must be a valid index into the list of the selected catalogue.
                fontName = catalog.getDisplayFontNames().get(position);
                break;

            case 1:
                fontName = catalog.getSpecialtyFontNames().get(position);
                break;

            case 2:
                fontName = catalog.getHorrorFontNames().get(position);
                break;

            case 3:
                fontName = catalog.getScriptFontNames().get(position);
                break;

           case 4:
                fontName = catalog.getStylizedFontNames().get(position);
                break;

            case 5:
                fontName = catalog.getTechFontNames().get(position);
                break;

        }

        return fontName;
    }
}
